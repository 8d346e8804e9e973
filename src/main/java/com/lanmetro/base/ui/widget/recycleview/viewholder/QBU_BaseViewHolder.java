/*
 * A RecyclerView view holder that finds a check icon, an info icon and a title view by ID as soon
 * as it is built. Its data-binding hooks do nothing here, so each subclass supplies its own
 * binding.
 */
package com.lanmetro.base.ui.widget.recycleview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.recycleview.QBU_ItemChangePayload;

public class QBU_BaseViewHolder extends RecyclerView.ViewHolder implements QBU_ViewHolder_Interface {

    public ImageView mCheckIcon;
    public ImageView mInfoIcon;
    public TextView mTittle;
    public Object mTag = null;

    public QBU_BaseViewHolder(View view) {
        super(view);
        // bindView runs inside the superclass constructor, so an override in a subclass runs
        // before that subclass's own field initializers.
        bindView(view);
    }

    protected void bindView(View view) {
        mCheckIcon = view.findViewById(R.id.qbu_base_item_check);
        mInfoIcon = view.findViewById(R.id.qbu_base_item_info);
        mTittle = view.findViewById(R.id.qbu_base_item_tittle);
    }
    @Override
    public QBU_BaseViewHolder createNewHolder(View view) {
        return new QBU_BaseViewHolder(view);
    };

    @Override
    public void extraDataBind(Object obj){};

    public void extraDataBind(Object obj , QBU_ItemChangePayload payload){};

}
