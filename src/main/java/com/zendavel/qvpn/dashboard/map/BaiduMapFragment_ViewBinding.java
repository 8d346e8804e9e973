/*
 * Binds BaiduMapFragment's mBaiduMapView to the R.id.baidu_map view in the source layout and
 * clears it on unbind. findRequiredViewAsType fails if that view is missing or is not a MapView.
 */
package com.zendavel.qvpn.dashboard.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zendavel.qvpn.R;

public class BaiduMapFragment_ViewBinding implements Unbinder {
  private BaiduMapFragment target;

  @UiThread
  public BaiduMapFragment_ViewBinding(BaiduMapFragment target, View source) {
    this.target = target;

    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mBaiduMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaiduMapView = null;
  }
}
