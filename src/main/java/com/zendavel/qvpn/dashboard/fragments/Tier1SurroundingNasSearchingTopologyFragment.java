/*
 * Shows the tier-one network topology screen in its searching state. It names the layout that
 * BaseFragment inflates and holds that layout's views in fields filled by binding. Apart from
 * binding, its only behaviour is marking the left and right NAS names as selected once the view
 * exists.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Declares no click handlers, so none of these bound views respond to taps through this class.
 */
public class Tier1SurroundingNasSearchingTopologyFragment extends BaseFragment implements NetworkTopologyFragment {
    @BindView(R.id.iv_middle_nas)
    ImageView mIvMiddleNas;
    @BindView(R.id.ll_middle_nas)
    LinearLayout mLlMiddleNas;
    @BindView(R.id.iv_left_nas)
    ImageView mIvLeftNas;
    @BindView(R.id.ll_left_nas_background)
    LinearLayout mLlLeftNasBackground;
    @BindView(R.id.ll_left_nas)
    LinearLayout mLlLeftNas;
    @BindView(R.id.iv_right_nas)
    ImageView mIvRightNas;
    @BindView(R.id.ll_right_nas_background)
    LinearLayout mLlRightNasBackground;
    @BindView(R.id.iv_add_network)
    ImageView mIvAddNetwork;
    @BindView(R.id.fl_right_nas)
    FrameLayout mFlRightNas;
    @BindView(R.id.iv_dashboard_tier_one_edit)
    ImageView mIvDashboardTierOneEdit;
    @BindView(R.id.view_dashboard_tier_one_edit)
    View mViewDashboardTierOneEdit;
    @BindView(R.id.rv_hort_line_left)
    RelativeLayout mRvHortLineLeft;
    @BindView(R.id.iv_dotted_line)
    ImageView mIvDottedLine;
    @BindView(R.id.tv_middle_nas_name)
    TextviewTF mTvMiddleNasName;
    @BindView(R.id.tv_left_nas_name)
    TextviewTF mTvLeftNasName;
    @BindView(R.id.tv_right_nas_name)
    TextviewTF mTvRightNasName;
    @BindView(R.id.vert_line_below_home)
    View mVertLineBelowHome;
    @BindView(R.id.iv_surrounding_nas_icon)
    ImageView mIvSurroundingNasIcon;
    @BindView(R.id.ll_surrounding_nas_single)
    LinearLayout mLlSurroundingNasSingle;
    @BindView(R.id.rv_surronding_nas)
    RecyclerView mRvSurrondingNas;
    @BindView(R.id.fl_surrounding_nas)
    FrameLayout mFlSurroundingNas;

    /**
     * Any replacement layout must still contain every id bound below with a matching type, or
     * binding throws.
     */
    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.network_topology_tier_one_surrounding_nas_searching;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The name fields are used only after the super call returns; if they are still unbound at
        // that point, these calls throw NullPointerException.
        super.onViewCreated(view, savedInstanceState);

        // A TextView must be selected for a marquee ellipsize to scroll; only the two side names
        // are set so, and the middle name is left as it is.
        mTvLeftNasName.setSelected(true);
        mTvRightNasName.setSelected(true);
    }
}
