package com.zendavel.qvpn.dashboard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class DashboardConnectivityActivity_ViewBinding implements Unbinder {
  private DashboardConnectivityActivity target;

  private View view7f09054c;

  private View view7f090541;

  public DashboardConnectivityActivity_ViewBinding(DashboardConnectivityActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardConnectivityActivity_ViewBinding(final DashboardConnectivityActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if that id is missing from the layout or has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextviewTF.class);
    target.mEtNasUsername = Utils.findRequiredViewAsType(source, R.id.et_nas_username, "field 'mEtNasUsername'", EditTextTF.class);
    target.mEtNasPassword = Utils.findRequiredViewAsType(source, R.id.et_nas_password, "field 'mEtNasPassword'", EditTextTF.class);
    target.mCbQid = Utils.findRequiredViewAsType(source, R.id.cb_qid, "field 'mCbQid'", CheckBox.class);
    // Cancel and connect both call onViewClicked, which must tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextviewTF.class);
    view7f090541 = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextviewTF.class);
    view7f09054c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardConnectivityActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtNasUsername = null;
    target.mEtNasPassword = null;
    target.mCbQid = null;
    target.mTvCancel = null;
    target.mTvConnect = null;
    target.mLlContainer = null;

    // The click listeners hold the activity, so they are detached to let it be released.
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f09054c.setOnClickListener(null);
    view7f09054c = null;
  }
}
