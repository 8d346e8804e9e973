/*
 * Binds the connection_apps_list layout: a LinearLayout with an ImageView and two TextviewTF
 * views. inflate creates the tree, and bind looks up apk_name, iv_app_icon and tv_vpn in that
 * order, throwing a NullPointerException that names the first one absent. A successful bind keeps
 * direct references to all three.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ConnectionAppsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextviewTF apkName;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextviewTF tvVpn;

  private ConnectionAppsListBinding(@NonNull LinearLayout rootView, @NonNull TextviewTF apkName,
      @NonNull ImageView ivAppIcon, @NonNull TextviewTF tvVpn) {
    this.rootView = rootView;
    this.apkName = apkName;
    this.ivAppIcon = ivAppIcon;
    this.tvVpn = tvVpn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form never attaches, and the root gets no LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionAppsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup, so on a failure it holds exactly the id that was not
      // found.
      id = R.id.apk_name;
      TextviewTF apkName = ViewBindings.findChildViewById(rootView, id);
      if (apkName == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_vpn;
      TextviewTF tvVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvVpn == null) {
        break missingId;
      }

      // All three children have been found at this point, and the root cast is the last check.
      return new ConnectionAppsListBinding((LinearLayout) rootView, apkName, ivAppIcon, tvVpn);
    }
    // Reached only by a break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
