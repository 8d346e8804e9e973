package com.zendavel.qvpn.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Binds the fragment's two text fields to their views and clears them again on unbind.
 */
public class MapOpenedFragment_ViewBinding implements Unbinder {
  private MapOpenedFragment target;

  @UiThread
  public MapOpenedFragment_ViewBinding(MapOpenedFragment target, View source) {
    this.target = target;

    target.mTvIpAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_ip_addr_value, "field 'mTvIpAddressValue'", TextviewTF.class);
    target.mTvTimeConnValue = Utils.findRequiredViewAsType(source, R.id.tv_time_conn_value, "field 'mTvTimeConnValue'", TextviewTF.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently running twice.
    MapOpenedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIpAddressValue = null;
    target.mTvTimeConnValue = null;
  }
}
