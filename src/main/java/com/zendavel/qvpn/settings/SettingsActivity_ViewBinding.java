/*
 * Wires the settings screen's views to SettingsActivity with ButterKnife. It looks up required
 * views under a root view and fills two fields. It sets a debounced click listener on eight views,
 * and every one of them calls the single onViewClicked. It keeps each clicked view so that unbind
 * can detach the listener. unbind clears everything and works only once.
 */
package com.zendavel.qvpn.settings;

import android.view.View;
import android.widget.ImageView;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SettingsActivity target;

  private View viewTvManageQid;
  private View viewConnection;
  private View viewTvAppearance;
  private View viewDns;
  private View viewLog;
  private View viewConnectionApp;
  private View viewTvManageRegionQid;
  private View viewNotification;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, or
    // findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing. The description string
    // only appears in that message.
    view = Utils.findRequiredView(source, R.id.tv_manage_qid, "field 'mTvManageQid' and method 'onViewClicked'");
    // castView checks that the found view is a TextviewTF, so a layout that swaps the widget type
    // fails here rather than later.
    target.mTvManageQid = Utils.castView(view, R.id.tv_manage_qid, "field 'mTvManageQid'", TextviewTF.class);
    viewTvManageQid = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // run on the main thread, which stops double taps from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views share this method, so onViewClicked must branch on the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    // Only a field: the arrow image gets no listener and so is not kept for unbind.
    target.mIvManageQid = Utils.findRequiredViewAsType(source, R.id.iv_manage_qid_arrow, "field 'mIvManageQid'", ImageView.class);
    // The view has no field and is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.connection, "method 'onViewClicked'");
    viewConnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appearance, "method 'onViewClicked'");
    viewTvAppearance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dns, "method 'onViewClicked'");
    viewDns = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log, "method 'onViewClicked'");
    viewLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connection_app, "method 'onViewClicked'");
    viewConnectionApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_region_qid, "method 'onViewClicked'");
    viewTvManageRegionQid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification, "method 'onViewClicked'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind hits this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is going away.
    target.mTvManageQid = null;
    target.mIvManageQid = null;

    // Clearing the listener removes the anonymous listener's reference to the activity that target
    // held.
    viewTvManageQid.setOnClickListener(null);
    viewTvManageQid = null;

    viewConnection.setOnClickListener(null);
    viewConnection = null;

    viewTvAppearance.setOnClickListener(null);
    viewTvAppearance = null;

    viewDns.setOnClickListener(null);
    viewDns = null;

    viewLog.setOnClickListener(null);
    viewLog = null;

    viewConnectionApp.setOnClickListener(null);
    viewConnectionApp = null;

    viewTvManageRegionQid.setOnClickListener(null);
    viewTvManageRegionQid = null;

    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
