/*
 * Binds the side-menu list footer layout, which exposes no child views. bind only wraps the
 * FrameLayout root, and getRoot is the only accessor.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class SideMenuListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SideMenuListFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_menu_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuListFooterBinding bind(@NonNull View rootView) {
    // No child IDs are looked up, so a null root is the only failure checked here. It throws
    // NullPointerException with the message rootView, while a root that is not a FrameLayout
    // throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SideMenuListFooterBinding((FrameLayout) rootView);
  }
}
