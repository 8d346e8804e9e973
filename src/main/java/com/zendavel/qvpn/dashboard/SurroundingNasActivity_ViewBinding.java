/*
 * Wires the views of SurroundingNasActivity to its fields and clears them again. The constructor
 * looks up each id in a source view, casts it to the declared widget type and stores it on the
 * activity. Three of those views also get click listeners that all forward to
 * target.onViewClicked, so that method has to tell them apart by the clicked view. Those three
 * views are kept in fields of this class so that unbind can detach their listeners. unbind may run
 * only once, and afterwards the activity's bound view fields are null.
 */
package com.zendavel.qvpn.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class SurroundingNasActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SurroundingNasActivity target;

  /**
   * This field and the next two keep the clickable views so unbind can remove the listeners set on
   * them.
   */
  private View mLlMiddleNasView;
  private View mIvDeleteSurrNasView;
  private View mIvRefreshSurrNasView;

  public SurroundingNasActivity_ViewBinding(SurroundingNasActivity target) {
    // Without an explicit source, the window's decor view is searched, so the activity's content
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SurroundingNasActivity_ViewBinding(final SurroundingNasActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view is not of the given class.
    target.mSurroundingNasProgressBar = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_progress_bar, "field 'mSurroundingNasProgressBar'", ProgressBar.class);
    target.mSurroundingNasProgressText = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_progress_text, "field 'mSurroundingNasProgressText'", TextviewTF.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_surronding_nas, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
    target.mLlLeftNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_left_nas_background, "field 'mLlLeftNasBackground'", LinearLayout.class);
    target.mIvRightNas = Utils.findRequiredViewAsType(source, R.id.iv_right_nas, "field 'mIvRightNas'", ImageView.class);
    target.mLlRightNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_right_nas_background, "field 'mLlRightNasBackground'", LinearLayout.class);
    target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextviewTF.class);
    target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextviewTF.class);
    target.mTvRightNasName = Utils.findRequiredViewAsType(source, R.id.tv_right_nas_name, "field 'mTvRightNasName'", TextviewTF.class);
    target.mIvSurroundingNasIcon = Utils.findRequiredViewAsType(source, R.id.iv_surrounding_nas_icon, "field 'mIvSurroundingNasIcon'", ImageView.class);
    target.mLlSurroundingNasSingle = Utils.findRequiredViewAsType(source, R.id.ll_surrounding_nas_single, "field 'mLlSurroundingNasSingle'", LinearLayout.class);
    // Fetched as a plain View first, so the same reference can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_middle_nas, "field 'mLlMiddleNas' and method 'onViewClicked'");
    target.mLlMiddleNas = Utils.castView(view, R.id.ll_middle_nas, "field 'mLlMiddleNas'", LinearLayout.class);
    mLlMiddleNasView = view;
    // The debouncing listener keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_surr_nas, "field 'mIvDeleteSurrNas' and method 'onViewClicked'");
    target.mIvDeleteSurrNas = Utils.castView(view, R.id.iv_delete_surr_nas, "field 'mIvDeleteSurrNas'", ImageView.class);
    mIvDeleteSurrNasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh_surr_nas, "field 'mIvRefreshSurrNas' and method 'onViewClicked'");
    target.mIvRefreshSurrNas = Utils.castView(view, R.id.iv_refresh_surr_nas, "field 'mIvRefreshSurrNas'", ImageView.class);
    mIvRefreshSurrNasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvNoSurroundingNas = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_not_found, "field 'mTvNoSurroundingNas'", TextviewTF.class);
  }

  @Override
  public void unbind() {
    SurroundingNasActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.mSurroundingNasProgressBar = null;
    target.mSurroundingNasProgressText = null;
    target.mRecyclerView = null;
    target.mIvMiddleNas = null;
    target.mLlLeftNasBackground = null;
    target.mIvRightNas = null;
    target.mLlRightNasBackground = null;
    target.mTvMiddleNasName = null;
    target.mTvLeftNasName = null;
    target.mTvRightNasName = null;
    target.mIvSurroundingNasIcon = null;
    target.mLlSurroundingNasSingle = null;
    target.mLlMiddleNas = null;
    target.mIvDeleteSurrNas = null;
    target.mIvRefreshSurrNas = null;
    target.mTvNoSurroundingNas = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    mLlMiddleNasView.setOnClickListener(null);
    mLlMiddleNasView = null;
    mIvDeleteSurrNasView.setOnClickListener(null);
    mIvDeleteSurrNasView = null;
    mIvRefreshSurrNasView.setOnClickListener(null);
    mIvRefreshSurrNasView = null;
  }
}
