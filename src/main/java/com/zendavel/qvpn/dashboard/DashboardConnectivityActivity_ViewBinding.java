package com.zendavel.qvpn.dashboard;

import android.view.View;

import butterknife.Unbinder;

/**
 * The activity now finds its views through its view-binding class, so nothing is bound here;
 * unbind only clears the target.
 */
public class DashboardConnectivityActivity_ViewBinding implements Unbinder {
  private DashboardConnectivityActivity target;

  public DashboardConnectivityActivity_ViewBinding(DashboardConnectivityActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardConnectivityActivity_ViewBinding(final DashboardConnectivityActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
