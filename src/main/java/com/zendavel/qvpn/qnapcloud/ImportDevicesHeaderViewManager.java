/*
 * Creates and fills header rows for a RecyclerView list: getView builds a NasListHeaderView sized
 * as a list item, and setData hands each NasListHeaderModel to that view through config.
 */
package com.zendavel.qvpn.qnapcloud;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qvpn.core.adapter.ItemViewManager;
import com.zendavel.qvpn.nas.NasListHeaderView;

/**
 * View Manager for Header of the list in ImportDevicesQnapActivity
 */
class ImportDevicesHeaderViewManager implements ItemViewManager<NasListHeaderModel, NasListHeaderView> {

    /**
     * {@inheritDoc}
     */
    @Override
    public NasListHeaderView getView(Context context, ViewGroup parentViewGroup) {
        NasListHeaderView nasListHeaderView = new NasListHeaderView(context);
        // The header spans the list's full width and takes only the height its content needs.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        nasListHeaderView.setLayoutParams(layoutParams);
        return nasListHeaderView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData(int position, NasListHeaderView nasListHeaderView, NasListHeaderModel nasListHeaderModel) {
        // Position is ignored, so the model alone decides what the header shows.
        nasListHeaderView.config(nasListHeaderModel);
    }
}
