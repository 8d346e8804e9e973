/*
 * Generic one-way conversion from a source type S to a destination type D.
 */
package com.zendavel.qvpn.core.modelconverter;

public interface ModelConverter<S,D> {
    D convert(S s);
}
