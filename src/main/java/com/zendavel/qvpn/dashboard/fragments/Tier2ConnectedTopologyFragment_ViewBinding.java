/*
 * Wires a fragment's layout to its fields and clicks: the constructor looks up each required view
 * in source, casts it where a typed field is wanted, and stores it straight into the target's
 * fields. Five views, one of which has no field on the target, get a listener that forwards every
 * click to target.onClickSurroundingNas, so that handler must tell them apart by the View it
 * receives. Those five views are also kept here so unbind can detach their listeners after the
 * target's fields are cleared. Call unbind only once; the target reference doubles as the bound
 * flag.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class Tier2ConnectedTopologyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone and a second
   * unbind must fail.
   */
  private Tier2ConnectedTopologyFragment target;

  /**
   * Kept apart from the target's field so unbind can still reach this view to remove its listener.
   */
  private View flMiddleNasView;

  private View surroundingNasT2View;

  private View getSurrNasView;

  private View ivRightNasView;

  private View editView;

  @UiThread
  public Tier2ConnectedTopologyFragment_ViewBinding(final Tier2ConnectedTopologyFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string feeds the error ButterKnife raises when the layout lacks this id, so
    // a missing view fails here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.fl_middle_nas, "field 'mFlMiddleNas' and method 'onClickSurroundingNas'");
    target.mFlMiddleNas = Utils.castView(view, R.id.fl_middle_nas, "field 'mFlMiddleNas'", FrameLayout.class);
    flMiddleNasView = view;
    // The debouncing base class drops clicks until a reset posted to the main thread has run, so a
    // burst of rapid taps reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSurroundingNas(v);
      }
    });
    target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextView.class);
    target.mFlLeftNas = Utils.findRequiredViewAsType(source, R.id.fl_left_nas, "field 'mFlLeftNas'", FrameLayout.class);
    target.mFlRightNas = Utils.findRequiredViewAsType(source, R.id.fl_right_nas, "field 'mFlRightNas'", FrameLayout.class);
    target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
    target.mTvRightNasName = Utils.findRequiredViewAsType(source, R.id.tv_right_nas_name, "field 'mTvRightNasName'", TextView.class);
    target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.surrounding_nas_item_imageview_t2, "field 'IvTier2SurroundingNas' and method 'onClickSurroundingNas'");
    target.IvTier2SurroundingNas = Utils.castView(view, R.id.surrounding_nas_item_imageview_t2, "field 'IvTier2SurroundingNas'", ImageView.class);
    surroundingNasT2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSurroundingNas(v);
      }
    });
    target.TvTier2SurroundingNas = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_item_textview_t2, "field 'TvTier2SurroundingNas'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mViewT2Line = Utils.findRequiredView(source, R.id.vert_line_below_home_t2, "field 'mViewT2Line'");
    target.mViewT2SurrLine = Utils.findRequiredView(source, R.id.t2_surr_nas_line, "field 'mViewT2SurrLine'");
    view = Utils.findRequiredView(source, R.id.tv_tier2_get_surrounding_nas, "field 'mTvT2GetSurrNas' and method 'onClickSurroundingNas'");
    target.mTvT2GetSurrNas = Utils.castView(view, R.id.tv_tier2_get_surrounding_nas, "field 'mTvT2GetSurrNas'", TextView.class);
    getSurrNasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSurroundingNas(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_nas, "field 'mIvRightNas' and method 'onClickSurroundingNas'");
    target.mIvRightNas = Utils.castView(view, R.id.iv_right_nas, "field 'mIvRightNas'", ImageView.class);
    ivRightNasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSurroundingNas(v);
      }
    });
    // This view gets only a click listener; the target has no field for it, so editView is its
    // sole reference here.
    view = Utils.findRequiredView(source, R.id.iv_dashboard_tier_one_edit, "method 'onClickSurroundingNas'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSurroundingNas(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled first; any later unbind then sees null and
    // throws.
    Tier2ConnectedTopologyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlMiddleNas = null;
    target.mTvMiddleNasName = null;
    target.mFlLeftNas = null;
    target.mFlRightNas = null;
    target.mIvMiddleNas = null;
    target.mTvRightNasName = null;
    target.mTvLeftNasName = null;
    target.IvTier2SurroundingNas = null;
    target.TvTier2SurroundingNas = null;
    target.mViewT2Line = null;
    target.mViewT2SurrLine = null;
    target.mTvT2GetSurrNas = null;
    target.mIvRightNas = null;

    // Removing each listener drops the anonymous listener objects, which capture the target, so
    // the views no longer hold the fragment through them.
    flMiddleNasView.setOnClickListener(null);
    flMiddleNasView = null;
    surroundingNasT2View.setOnClickListener(null);
    surroundingNasT2View = null;
    getSurrNasView.setOnClickListener(null);
    getSurrNasView = null;
    ivRightNasView.setOnClickListener(null);
    ivRightNasView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
