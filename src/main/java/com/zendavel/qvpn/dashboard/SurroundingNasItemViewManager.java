/*
 * Creates and binds the row views for nearby NAS entries. getView makes a fresh
 * SurroundingNasItemView. setData fills that view from a model and attaches a listener that
 * reports taps to the listener given at construction.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendavel.qvpn.core.adapter.ItemViewManager;

class SurroundingNasItemViewManager implements ItemViewManager<SurroundingNasItemModel, SurroundingNasItemView> {

    private final SurroundingNasItemViewClickListener mItemViewClickListener;

    SurroundingNasItemViewManager(SurroundingNasItemViewClickListener itemViewClickListener) {
        mItemViewClickListener = itemViewClickListener;
    }

    @Override
    public SurroundingNasItemView getView(Context context, ViewGroup viewGroup) {
        return new SurroundingNasItemView(context);
    }

    @Override
    public void setData(int position, SurroundingNasItemView surroundingNasItemView, SurroundingNasItemModel surroundingNasItemModel) {
        surroundingNasItemView.config(surroundingNasItemModel);
        // Each bind sets a new listener in place of the old one, so a recycled view reports the
        // position and model it was last bound with.
        surroundingNasItemView.setOnClickListener(new NasItemClickListener(position, surroundingNasItemModel));
    }

    private class NasItemClickListener implements View.OnClickListener {
        private final SurroundingNasItemModel mData;
        private final int mPosition;

        NasItemClickListener(int position, SurroundingNasItemModel data) {
            mData = data;
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // When no listener was supplied, taps are ignored.
            if (mItemViewClickListener != null) {
                mItemViewClickListener.onItemClicked(mPosition, view, mData);
            }
        }
    }
}
