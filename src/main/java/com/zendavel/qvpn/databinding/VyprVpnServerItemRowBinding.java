/*
 * Binds a list-row layout whose root is a RelativeLayout holding a flag image, a separator view
 * and two TextviewTF labels, and exposes each of them as a final field. The two inflate overloads
 * turn the layout resource into a view tree and hand it to bind. bind looks up every child by id
 * and fails fast when any of them is absent. The constructor is private, so bind is the only way
 * to build an instance.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class VyprVpnServerItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final RelativeLayout rvSelectTunnelRootLayout;

  @NonNull
  public final View seperator;

  @NonNull
  public final TextviewTF tvLatency;

  @NonNull
  public final TextviewTF tvName;

  private VyprVpnServerItemRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFlag,
      @NonNull RelativeLayout rvSelectTunnelRootLayout, @NonNull View seperator,
      @NonNull TextviewTF tvLatency, @NonNull TextviewTF tvName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.rvSelectTunnelRootLayout = rvSelectTunnelRootLayout;
    this.seperator = seperator;
    this.tvLatency = tvLatency;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VyprVpnServerItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VyprVpnServerItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attachment is left
    // false here and done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vypr_vpn_server_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VyprVpnServerItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      RelativeLayout rvSelectTunnelRootLayout = (RelativeLayout) rootView;

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tv_latency;
      TextviewTF tvLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvLatency == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextviewTF tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new VyprVpnServerItemRowBinding((RelativeLayout) rootView, ivFlag,
          rvSelectTunnelRootLayout, seperator, tvLatency, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
