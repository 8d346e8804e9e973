/*
 * Binds the dashboard_map_open_timer_layout: a RelativeLayout holding IP-address and
 * connected-time label and value views. bind treats the root itself as the rvMapIpTimeDetails
 * container. It then looks up the four TextviewTF children by id in order and throws for the first
 * one missing. Both rootView and rvMapIpTimeDetails end up referring to the same object.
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
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class DashboardMapOpenTimerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed publicly while rootView stays private behind getRoot.
   */
  @NonNull
  public final RelativeLayout rvMapIpTimeDetails;

  @NonNull
  public final TextviewTF tvIpAddrLabel;

  @NonNull
  public final TextviewTF tvIpAddrValue;

  @NonNull
  public final TextviewTF tvTimeConnLabel;

  @NonNull
  public final TextviewTF tvTimeConnValue;

  private DashboardMapOpenTimerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rvMapIpTimeDetails, @NonNull TextviewTF tvIpAddrLabel,
      @NonNull TextviewTF tvIpAddrValue, @NonNull TextviewTF tvTimeConnLabel,
      @NonNull TextviewTF tvTimeConnValue) {
    this.rootView = rootView;
    this.rvMapIpTimeDetails = rvMapIpTimeDetails;
    this.tvIpAddrLabel = tvIpAddrLabel;
    this.tvIpAddrValue = tvIpAddrValue;
    this.tvTimeConnLabel = tvTimeConnLabel;
    this.tvTimeConnValue = tvTimeConnValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardMapOpenTimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardMapOpenTimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_map_open_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardMapOpenTimerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById only searches below
      // rootView and could not return the root. This cast runs before any lookup, so a root of
      // another type throws ClassCastException even when children are also missing.
      RelativeLayout rvMapIpTimeDetails = (RelativeLayout) rootView;

      // The order is IP label, IP value, time label, time value. With only tv_time_conn_value
      // missing, the first three lookups pass and the message names that last id.
      id = R.id.tv_ip_addr_label;
      TextviewTF tvIpAddrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddrLabel == null) {
        break missingId;
      }

      id = R.id.tv_ip_addr_value;
      TextviewTF tvIpAddrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddrValue == null) {
        break missingId;
      }

      id = R.id.tv_time_conn_label;
      TextviewTF tvTimeConnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeConnLabel == null) {
        break missingId;
      }

      id = R.id.tv_time_conn_value;
      TextviewTF tvTimeConnValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeConnValue == null) {
        break missingId;
      }

      // rootView is cast a second time, so both of the first two constructor arguments are the
      // same instance.
      return new DashboardMapOpenTimerLayoutBinding((RelativeLayout) rootView, rvMapIpTimeDetails,
          tvIpAddrLabel, tvIpAddrValue, tvTimeConnLabel, tvTimeConnValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
