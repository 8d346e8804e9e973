package com.lanmetro.base.ui.widget.recycleview.viewholder;

import android.view.View;

/**
 * A view holder that can make a holder of its own kind for a new row and bind a row's extra data.
 */
public interface QBU_ViewHolder_Interface {
    QBU_BaseViewHolder createNewHolder(View view);

    void extraDataBind(Object obj);
}
