/*
 * Error row that inflates list_error_layout. In config it shows the model's message and text
 * color, and shows or hides the model's icon.
 */
package com.zendavel.qvpn.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.core.ui.view.viewgroups.BaseFrameLayout;
import com.zendavel.qvpn.utils.ResUtils;

class ListErrorView extends BaseFrameLayout<ListErrorModel> {

    @BindView(R.id.list_error_textview_id)
    TextviewTF mListErrorTextviewId;

    @BindView(R.id.iv_error)
    ImageView mIvError;

    public ListErrorView(Context context) {
        super(context);
    }

    @Override
    public void config(ListErrorModel data) {
        mListErrorTextviewId.setText(data.getErrorId());
        // The model holds a color resource id, so it is resolved to a color value before being
        // set.
        mListErrorTextviewId.setTextColor(ResUtils.getColor(mContext, data.getTextColor()));
        // The icon resource is set even when it is about to be hidden.
        mIvError.setImageResource(data.getDrawableIconId());

        mIvError.setVisibility(data.isHideIcon() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.list_error_layout;
    }
}
