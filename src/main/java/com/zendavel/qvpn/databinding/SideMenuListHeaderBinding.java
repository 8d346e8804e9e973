/*
 * Binds the side-menu list header layout without any child fields. bind wraps the LinearLayout
 * root, and callers reach the header only through getRoot.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class SideMenuListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SideMenuListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_menu_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuListHeaderBinding bind(@NonNull View rootView) {
    // With nothing to look up, bind guards only against a null argument, throwing
    // NullPointerException with the message rootView. A root of another type fails at the
    // LinearLayout cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SideMenuListHeaderBinding((LinearLayout) rootView);
  }
}
