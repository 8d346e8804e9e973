/*
 * Subclasses androidx FileProvider unchanged, which serves app files through content URIs.
 */
package com.zendavel.qvpn.core;

import androidx.core.content.FileProvider;

public class QnapFileProvider extends FileProvider {
}
