/*
 * Creates the row view for one data type and fills it with an item at bind time.
 */
package com.zendavel.qvpn.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewManager<D, V extends View> {

    V getView(Context context, ViewGroup parent);

    void setData(int position, V view, D data);
}
