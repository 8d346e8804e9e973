package com.lanmetro.base.ui.widget.recycleview;

/**
 * Payload of a partial row update, handed to QBU_BaseViewHolder.extraDataBind.
 */
public class QBU_ItemChangePayload {
}
