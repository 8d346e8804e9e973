/*
 * Contract for views that set themselves up from a single value of type T.
 */
package com.zendavel.qvpn.core.ui.view.viewgroups;

interface ConfigurableView<T> {
    void config(T t);
}
