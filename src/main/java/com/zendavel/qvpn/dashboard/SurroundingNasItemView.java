/*
 * Shows one SurroundingNasItemModel as a row with an image, the NAS name and its IP address, using
 * the layout returned by getLayoutIdToInflate. config copies the model into the bound child views
 * and mirrors the model's selection flag onto them.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.core.ui.view.viewgroups.BaseLinearLayout;
import com.zendavel.qvpn.utils.ResUtils;

public class SurroundingNasItemView extends BaseLinearLayout<SurroundingNasItemModel> {

    @BindView(R.id.surrounding_nas_item_imageview)
    ImageView mSurroundingNasItemImageview;
    @BindView(R.id.surrounding_nas_item_textview)
    TextviewTF mSurroundingNasItemTextview;
    @BindView(R.id.surrounding_nas_item_ip_address)
    TextviewTF mSurroundingNasIpTextview;

    public SurroundingNasItemView(Context context) {
        super(context);
    }

    public SurroundingNasItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurroundingNasItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void config(SurroundingNasItemModel surroundingNasItemModel) {

        // A null model leaves the row showing whatever it showed before.
        if (surroundingNasItemModel == null) return;

        // The icon path becomes a drawable resource id, which goes with the display model name to
        // NasViewHelper to load the image.
        int imgResId = ResUtils.getDrawableResFromImageIdentifier(surroundingNasItemModel.getNasIconPath());

      NasViewHelper.loadImageIntoNas(mSurroundingNasItemImageview,
              surroundingNasItemModel.getNasDisplayModelName(), imgResId);

        mSurroundingNasItemTextview.setText(surroundingNasItemModel.getNasName());
        mSurroundingNasIpTextview.setText(surroundingNasItemModel.getNasIpAddress());

        // Selection is set on both the text and the image, so any state-dependent styling in the
        // layout follows the model.
        mSurroundingNasItemTextview.setSelected(surroundingNasItemModel.getIsSelected());
        mSurroundingNasItemImageview.setSelected(surroundingNasItemModel.getIsSelected());
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.surrounding_nas_item_view;
    }
}
