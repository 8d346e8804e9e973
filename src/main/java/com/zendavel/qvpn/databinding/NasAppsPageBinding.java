/*
 * Binds a layout whose root is itself a GridView. bind needs no child lookup, so it only checks
 * the root for null and casts it.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class NasAppsPageBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  /**
   * Refers to the same object as rootView, since the grid is the root.
   */
  @NonNull
  public final GridView gvNasApps;

  private NasAppsPageBinding(@NonNull GridView rootView, @NonNull GridView gvNasApps) {
    this.rootView = rootView;
    this.gvNasApps = gvNasApps;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static NasAppsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasAppsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nas_apps_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, there is no labeled block, because no ID can go missing.
   */
  @NonNull
  public static NasAppsPageBinding bind(@NonNull View rootView) {
    // This guard is the only way a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a GridView throws ClassCastException here.
    GridView gridView = (GridView) rootView;

    // The same cast object fills both the root and the gvNasApps reference.
    return new NasAppsPageBinding((GridView) rootView, gridView);
  }
}
