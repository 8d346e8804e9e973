/*
 * Fills the view fields of a Tier1SurroundingNasSearchingTopologyFragment from an inflated layout
 * and clears them again. The constructor looks up all twenty-one fields as required views, and
 * unbind, which may run once, nulls the same fields. No click listeners are attached, so there are
 * no stored views to detach.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class Tier1SurroundingNasSearchingTopologyFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the check in unbind relies on this.
     */
    private Tier1SurroundingNasSearchingTopologyFragment target;

    /**
     * Each lookup throws, with the quoted field name in the message, if its id is missing under
     * source or the view has a different type. Fields assigned before the failing lookup stay set.
     */
    public Tier1SurroundingNasSearchingTopologyFragment_ViewBinding(Tier1SurroundingNasSearchingTopologyFragment target, View source) {
        this.target = target;

        target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
        target.mLlMiddleNas = Utils.findRequiredViewAsType(source, R.id.ll_middle_nas, "field 'mLlMiddleNas'", LinearLayout.class);
        target.mIvLeftNas = Utils.findRequiredViewAsType(source, R.id.iv_left_nas, "field 'mIvLeftNas'", ImageView.class);
        target.mLlLeftNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_left_nas_background, "field 'mLlLeftNasBackground'", LinearLayout.class);
        target.mLlLeftNas = Utils.findRequiredViewAsType(source, R.id.ll_left_nas, "field 'mLlLeftNas'", LinearLayout.class);
        target.mIvRightNas = Utils.findRequiredViewAsType(source, R.id.iv_right_nas, "field 'mIvRightNas'", ImageView.class);
        target.mLlRightNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_right_nas_background, "field 'mLlRightNasBackground'", LinearLayout.class);
        target.mIvAddNetwork = Utils.findRequiredViewAsType(source, R.id.iv_add_network, "field 'mIvAddNetwork'", ImageView.class);
        target.mFlRightNas = Utils.findRequiredViewAsType(source, R.id.fl_right_nas, "field 'mFlRightNas'", FrameLayout.class);
        target.mIvDashboardTierOneEdit = Utils.findRequiredViewAsType(source, R.id.iv_dashboard_tier_one_edit, "field 'mIvDashboardTierOneEdit'", ImageView.class);
        // The fragment declares this field as a plain View, so it is looked up without a type
        // cast; the same holds for mVertLineBelowHome.
        target.mViewDashboardTierOneEdit = Utils.findRequiredView(source, R.id.view_dashboard_tier_one_edit, "field 'mViewDashboardTierOneEdit'");
        target.mRvHortLineLeft = Utils.findRequiredViewAsType(source, R.id.rv_hort_line_left, "field 'mRvHortLineLeft'", RelativeLayout.class);
        target.mIvDottedLine = Utils.findRequiredViewAsType(source, R.id.iv_dotted_line, "field 'mIvDottedLine'", ImageView.class);
        // The three name fields are cast to TextviewTF, so the layout must use that class for
        // these ids; a plain TextView there makes the cast throw.
        target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextviewTF.class);
        target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextviewTF.class);
        target.mTvRightNasName = Utils.findRequiredViewAsType(source, R.id.tv_right_nas_name, "field 'mTvRightNasName'", TextviewTF.class);
        target.mVertLineBelowHome = Utils.findRequiredView(source, R.id.vert_line_below_home, "field 'mVertLineBelowHome'");
        target.mIvSurroundingNasIcon = Utils.findRequiredViewAsType(source, R.id.iv_surrounding_nas_icon, "field 'mIvSurroundingNasIcon'", ImageView.class);
        target.mLlSurroundingNasSingle = Utils.findRequiredViewAsType(source, R.id.ll_surrounding_nas_single, "field 'mLlSurroundingNasSingle'", LinearLayout.class);
        // Only the RecyclerView itself is bound here; this class sets no adapter or layout manager
        // on it.
        target.mRvSurrondingNas = Utils.findRequiredViewAsType(source, R.id.rv_surronding_nas, "field 'mRvSurrondingNas'", RecyclerView.class);
        target.mFlSurroundingNas = Utils.findRequiredViewAsType(source, R.id.fl_surrounding_nas, "field 'mFlSurroundingNas'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        Tier1SurroundingNasSearchingTopologyFragment target = this.target;
        // Reading target into a local and clearing the field first makes any second unbind throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views; fragment code that touches them after unbind
        // gets a NullPointerException.
        target.mIvMiddleNas = null;
        target.mLlMiddleNas = null;
        target.mIvLeftNas = null;
        target.mLlLeftNasBackground = null;
        target.mLlLeftNas = null;
        target.mIvRightNas = null;
        target.mLlRightNasBackground = null;
        target.mIvAddNetwork = null;
        target.mFlRightNas = null;
        target.mIvDashboardTierOneEdit = null;
        target.mViewDashboardTierOneEdit = null;
        target.mRvHortLineLeft = null;
        target.mIvDottedLine = null;
        target.mTvMiddleNasName = null;
        target.mTvLeftNasName = null;
        target.mTvRightNasName = null;
        target.mVertLineBelowHome = null;
        target.mIvSurroundingNasIcon = null;
        target.mLlSurroundingNasSingle = null;
        target.mRvSurrondingNas = null;
        target.mFlSurroundingNas = null;
    }
}
