package com.zendavel.qvpn.core.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

class ListErrorViewManager implements ItemViewManager<ListErrorModel, ListErrorView> {
    @Override
    public ListErrorView getView(Context context, ViewGroup parent) {
        return new ListErrorView(context);
    }

    @Override
    public void setData(int position, ListErrorView view, ListErrorModel data) {
        // Wrap-content models wrap their content in both directions, while others are stretched to
        // fill the list in both directions.
        if(!data.isWrapContent()){
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.config(data);
    }
}
