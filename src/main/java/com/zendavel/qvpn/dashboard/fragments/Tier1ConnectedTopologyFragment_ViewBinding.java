/*
 * Connects Tier1ConnectedTopologyFragment to its inflated layout. The constructor looks up each
 * annotated view by id, assigns it to the fragment's field, and wires three clickable views to
 * onClickSurroundingNas. unbind reverses this by clearing the fragment's view fields and detaching
 * the click listeners, and it may run only once per binding.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class Tier1ConnectedTopologyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private Tier1ConnectedTopologyFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View tvSurroundingNasView;

  private View ivDashboardTierOneEditView;

  private View ivRightNasView;

  public Tier1ConnectedTopologyFragment_ViewBinding(final Tier1ConnectedTopologyFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so the layout and the fields must match.
    target.mLlMiddleNas = Utils.findRequiredViewAsType(source, R.id.ll_middle_nas, "field 'mLlMiddleNas'", LinearLayout.class);
    target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextView.class);
    target.mLlLeftNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_left_nas_background, "field 'mLlLeftNasBackground'", LinearLayout.class);
    target.mLlRightNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_right_nas_background, "field 'mLlRightNasBackground'", LinearLayout.class);
    target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
    target.mTvRightNasName = Utils.findRequiredViewAsType(source, R.id.tv_right_nas_name, "field 'mTvRightNasName'", TextView.class);
    target.mIvDottedLine = Utils.findRequiredViewAsType(source, R.id.iv_hort_line_right, "field 'mIvDottedLine'", ImageView.class);
    target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_surrounding_nas, "field 'mTvSurroundingNas' and method 'onClickSurroundingNas'");
    target.mTvSurroundingNas = Utils.castView(view, R.id.tv_surrounding_nas, "field 'mTvSurroundingNas'", TextView.class);
    tvSurroundingNasView = view;
    // The debounced listeners drop rapid repeat taps. All three forward the tapped view, and
    // onClickSurroundingNas switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSurroundingNas(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dashboard_tier_one_edit, "method 'onClickSurroundingNas'");
    ivDashboardTierOneEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSurroundingNas(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_nas, "method 'onClickSurroundingNas'");
    ivRightNasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSurroundingNas(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Tier1ConnectedTopologyFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks on mIvMiddleNas detect a released view.
    target.mLlMiddleNas = null;
    target.mTvMiddleNasName = null;
    target.mLlLeftNasBackground = null;
    target.mLlRightNasBackground = null;
    target.mIvMiddleNas = null;
    target.mTvRightNasName = null;
    target.mIvDottedLine = null;
    target.mTvLeftNasName = null;
    target.mTvSurroundingNas = null;

    // Listeners are detached so these views no longer call back into the released fragment.
    tvSurroundingNasView.setOnClickListener(null);
    tvSurroundingNasView = null;
    ivDashboardTierOneEditView.setOnClickListener(null);
    ivDashboardTierOneEditView = null;
    ivRightNasView.setOnClickListener(null);
    ivRightNasView = null;
  }
}
