/*
 * Remembers the view type it was created for, so binding can find the matching item manager.
 */
package com.zendavel.qvpn.core.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CustomViewHolder extends RecyclerView.ViewHolder {

    private final int mViewType;

    CustomViewHolder(@NonNull View view, int viewType) {
        super(view);
        mViewType = viewType;
    }

    int getViewType() {
        return mViewType;
    }
}
