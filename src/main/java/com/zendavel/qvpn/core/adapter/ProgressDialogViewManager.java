/*
 * Supplies the loading row. It inflates qbu_transparent_dialog so that it fills the list, and on
 * bind it replaces the load_wording text with the model's message.
 */
package com.zendavel.qvpn.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qvpn.R;

class ProgressDialogViewManager implements ItemViewManager<ProgressDialogModel, View> {

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.qbu_transparent_dialog, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void setData(int position, View view, ProgressDialogModel data) {
        // An id of 0 leaves load_wording with the text it already has, which includes text from an
        // earlier bind of a recycled view.
        if(data.getErrorId() != 0){
            TextView textView = view.findViewById(R.id.load_wording);
            textView.setText(data.getErrorId());
        }
    }
}
