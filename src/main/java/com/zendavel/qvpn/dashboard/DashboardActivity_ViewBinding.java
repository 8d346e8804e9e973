/*
 * Connects the dashboard activity's view fields and its connect-button click to the inflated
 * layout, and releases them again in unbind. The constructor must run after the activity's content
 * view is set, because it looks the views up under the window's decor view. unbind may be called
 * only once.
 */
package com.zendavel.qvpn.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  private View view7f0900aa;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // With no explicit root, lookups search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout, or has the wrong type, makes this lookup
    // throw instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect'");
    target.mBtnConnect = Utils.castView(view, R.id.btn_connect, "field 'mBtnConnect'", ButtonTF.class);
    view7f0900aa = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked only once. The view is kept in view7f0900aa so unbind can detach this
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'mTvProfileName'", TextviewTF.class);
    target.mFlNetTopologyContainer = Utils.findRequiredViewAsType(source, R.id.fl_net_topology_container, "field 'mFlNetTopologyContainer'", FrameLayout.class);
    // These two lookups are optional, so mTvIpAddrValue and mTvTimeConnValue are null when the
    // layout lacks them. The activity must null-check them before use.
    target.mTvIpAddrValue = Utils.findOptionalViewAsType(source, R.id.tv_ip_addr_value, "field 'mTvIpAddrValue'", TextviewTF.class);
    target.mTvTimeConnValue = Utils.findOptionalViewAsType(source, R.id.tv_time_conn_value, "field 'mTvTimeConnValue'", TextviewTF.class);
    target.mFlMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'mFlMap'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // A second call fails fast because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConnect = null;
    target.mTvProfileName = null;
    target.mFlNetTopologyContainer = null;
    target.mTvIpAddrValue = null;
    target.mTvTimeConnValue = null;
    target.mFlMap = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
