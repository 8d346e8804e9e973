/*
 * Binds a layout whose only exposed content is an included timer section, wrapped in
 * DashboardMapOpenTimerLayoutBinding. bind checks that the include is present and reports its
 * resource name if it is not. It then passes the included view to the nested binding's bind.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class LayoutDashboardIpTimerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included timer section; its views are reached through this field rather
   * than directly on this class.
   */
  @NonNull
  public final DashboardMapOpenTimerLayoutBinding layoutDashboardTimer;

  private LayoutDashboardIpTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull DashboardMapOpenTimerLayoutBinding layoutDashboardTimer) {
    this.rootView = rootView;
    this.layoutDashboardTimer = layoutDashboardTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardIpTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardIpTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dashboard_ip_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardIpTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_dashboard_timer;
      // The single required lookup; when it returns null, the exception names
      // R.id.layout_dashboard_timer.
      View layoutDashboardTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboardTimer == null) {
        break missingId;
      }
      // The found container is handed to the nested binding, which owns the views inside it. This
      // method checks only that the container exists.
      DashboardMapOpenTimerLayoutBinding binding_layoutDashboardTimer = DashboardMapOpenTimerLayoutBinding.bind(layoutDashboardTimer);

      return new LayoutDashboardIpTimerBinding((RelativeLayout) rootView,
          binding_layoutDashboardTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
