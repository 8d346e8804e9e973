/*
 * Header for a NAS list that shows either an organization name or the QID's nickname, plus a
 * login-expired text whose visibility follows the model. config stores the model. The click
 * handler later reads the stored model and reports a tap on the expired text, with the model's
 * QID, to the model's listener.
 */
package com.zendavel.qvpn.nas;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.core.ui.view.viewgroups.BaseFrameLayout;
import com.zendavel.qvpn.qnapcloud.NasListHeaderModel;
import com.zendavel.qvpn.utils.ResUtils;
import com.lanmetro.common.library.login.QCL_CloudUtil;

public class NasListHeaderView extends BaseFrameLayout<NasListHeaderModel> {
    @BindView(R.id.nas_header_expired_textview)
    TextView mNasHeaderExpiredTextview;
    @BindView(R.id.nas_list_header_textview)
    TextviewTF mNasListHeaderTextview;
    private NasListHeaderModel mViewModel;

    public NasListHeaderView(Context context) {
        super(context);
    }

    public NasListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NasListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void config(NasListHeaderModel model) {
        mViewModel = model;
        String nickName = QCL_CloudUtil.getNickInfo(mContext, model.getQid());
        // A non-null organization name takes priority, and the header reads as the localized
        // organization label, a colon, then the name. Otherwise the nas_list_header string is
        // formatted with the nickname.
        if (model.getOrgName() != null) {
            mNasListHeaderTextview.setText(BaseApplication.mContext.getResources().getString(R.string.str_organization) + ":" +  model.getOrgName());
            // Both branches apply the same rule: VISIBLE when the model asks for the expired
            // notice, otherwise GONE, so the hidden text takes no layout space.
            mNasHeaderExpiredTextview.setVisibility(mViewModel.isToShowLoginExpired() ? View.VISIBLE : View.GONE);
            Log.e("ORG_NAME",ResUtils.getString(mContext, R.string.str_organization, model.getOrgName()));
        } else {
            mNasListHeaderTextview.setText(ResUtils.getString(mContext, R.string.nas_list_header, nickName));
            mNasHeaderExpiredTextview.setVisibility(mViewModel.isToShowLoginExpired() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.nas_list_header_view;
    }

    @OnClick(R.id.nas_header_expired_textview)
    public void onViewClicked() {
        // Taps before config has run, or when no listener is set, are ignored.
        if (mViewModel != null && mViewModel.getNasListHeaderListener() != null) {
            mViewModel.getNasListHeaderListener().onClickExpired(mViewModel.getQid());
        }
    }
}
