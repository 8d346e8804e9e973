/*
 * Wraps the vypr_vpn_fastest_server_header layout, which exposes no child views, so the binding
 * holds only its LinearLayout root. inflate builds the tree, and bind only checks and casts the
 * root.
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

public final class VyprVpnFastestServerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VyprVpnFastestServerHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VyprVpnFastestServerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VyprVpnFastestServerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vypr_vpn_fastest_server_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VyprVpnFastestServerHeaderBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked here. It is reported by
    // parameter name rather than by a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new VyprVpnFastestServerHeaderBinding((LinearLayout) rootView);
  }
}
