/*
 * Butter Knife unbinder for MapOpenedFragment; it looks up no views from source and only holds the
 * fragment reference until unbind.
 */
package com.zendavel.qvpn.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * The fragment no longer binds views of its own; unbind only clears the target.
 */
public class MapOpenedFragment_ViewBinding implements Unbinder {
  private MapOpenedFragment target;

  @UiThread
  public MapOpenedFragment_ViewBinding(MapOpenedFragment target, View source) {
    this.target = target;

  }

  @Override
  @CallSuper
  public void unbind() {
    MapOpenedFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
