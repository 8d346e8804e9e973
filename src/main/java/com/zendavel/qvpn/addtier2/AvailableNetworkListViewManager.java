/*
 * Binds available-network models to list item views for an adapter. getView creates a new view on
 * each call, and setData fills that view from the model and attaches the listener given at
 * construction.
 */
package com.zendavel.qvpn.addtier2;

import android.content.Context;
import android.view.ViewGroup;

import com.zendavel.qvpn.core.adapter.ItemViewManager;

public class AvailableNetworkListViewManager implements
        ItemViewManager<AvailableNetworkListModel, AvailableNetworkItemView> {

    /**
     * Shared by every bound row, so this one listener receives the events from all rows.
     */
    private final AvailableNetworkRowItemListener mListener;

    public AvailableNetworkListViewManager(AvailableNetworkRowItemListener listener) {
        mListener = listener;
    }

    @Override
    public AvailableNetworkItemView getView(Context context, ViewGroup parent) {
        return new AvailableNetworkItemView(context);
    }

    @Override
    public void setData(int position, AvailableNetworkItemView itemView,
                        AvailableNetworkListModel item) {
        itemView.config(item);
        itemView.setListener(mListener);
    }

}
