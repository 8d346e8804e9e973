/*
 * Butter Knife binder for the fragment's three views: the MapView and the two LinearLayouts for
 * the loading state and the not-supported notice are looked up in source as required views, so a
 * missing id or a wrong type fails at bind time. unbind nulls all three fields and the target
 * reference so the views can be released.
 */
package com.zendavel.qvpn.dashboard.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.zendavel.qvpn.R;

public class OpenStreetMapFragment_ViewBinding implements Unbinder {
  private OpenStreetMapFragment target;

  @UiThread
  public OpenStreetMapFragment_ViewBinding(OpenStreetMapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.open_street_map, "field 'mMapView'", MapView.class);
    target.mLlMapProgress = Utils.findRequiredViewAsType(source, R.id.ll_map_loading, "field 'mLlMapProgress'", LinearLayout.class);
    target.mLlMapboxNotSupport = Utils.findRequiredViewAsType(source, R.id.ll_mapbox_not_support, "field 'mLlMapboxNotSupport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenStreetMapFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mLlMapProgress = null;
    target.mLlMapboxNotSupport = null;
  }
}
