/*
 * Butter Knife binder that, on construction, fills the fragment's mLlMapProgress field with the
 * required view ll_map_loading from source, failing if it is missing or of another type; unbind
 * clears that field and the target.
 */
package com.zendavel.qvpn.dashboard.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class GoogleMapFragment_ViewBinding implements Unbinder {
  private GoogleMapFragment target;

  @UiThread
  public GoogleMapFragment_ViewBinding(GoogleMapFragment target, View source) {
    this.target = target;

    target.mLlMapProgress = Utils.findRequiredViewAsType(source, R.id.ll_map_loading, "field 'mLlMapProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMapProgress = null;
  }
}
