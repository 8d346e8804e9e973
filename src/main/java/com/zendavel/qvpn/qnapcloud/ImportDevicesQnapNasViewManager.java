/*
 * Builds NasRowItemView rows for the import list and binds each to its NasRowItemViewModel, giving
 * every row the one listener passed at construction so that selection and option events reach the
 * same handler.
 */
package com.zendavel.qvpn.qnapcloud;

import android.content.Context;
import android.view.ViewGroup;

import com.zendavel.qvpn.core.adapter.ItemViewManager;
import com.zendavel.qvpn.nas.NasRowItemView;
import com.zendavel.qvpn.nas.NasRowItemViewModel;

/**
 * View Manager for View Holder in ImportDevicesQnapActivity
 */
class ImportDevicesQnapNasViewManager implements ItemViewManager<NasRowItemViewModel, NasRowItemView> {

    private final EntryRowItemViewListener<NasRowItemViewModel> mListener;

    public ImportDevicesQnapNasViewManager(EntryRowItemViewListener<NasRowItemViewModel> listener) {
        mListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NasRowItemView getView(Context context, ViewGroup parentViewGroup) {
        return new NasRowItemView(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData(int position, NasRowItemView nasRowItemView, NasRowItemViewModel nasModel) {
        nasRowItemView.config(nasModel);
        // The listener is set on every bind, so a reused row always carries this manager's
        // listener.
        nasRowItemView.setListener(mListener);
    }
}
