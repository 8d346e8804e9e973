/*
 * Wraps the activity_vypr_vpn server-list layout, a RelativeLayout root holding one required
 * ListView, in a typed holder. The inflate overloads inflate without attaching, optionally add the
 * root to parent, and call bind, which finds the ListView by ID or throws an exception naming the
 * missing ID.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class ActivityVyprVpnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvVyprVpnServers;

  private ActivityVyprVpnBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvVyprVpnServers) {
    this.rootView = rootView;
    this.lvVyprVpnServers = lvVyprVpnServers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVyprVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVyprVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the explicit addView does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vypr_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVyprVpnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_vypr_vpn_servers;
      ListView lvVyprVpnServers = ViewBindings.findChildViewById(rootView, id);
      if (lvVyprVpnServers == null) {
        break missingId;
      }

      return new ActivityVyprVpnBinding((RelativeLayout) rootView, lvVyprVpnServers);
    }
    // This line is reached only through the break; getResourceName turns the numeric ID into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
