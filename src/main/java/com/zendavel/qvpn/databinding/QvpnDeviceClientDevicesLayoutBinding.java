/*
 * Binds the qvpn_device_client_devices_layout tree, exposing its TabLayout and ViewPager below a
 * RelativeLayout root. bind finds both or throws a NullPointerException naming the first one that
 * is absent. inflate is a thin wrapper that builds the tree and then calls bind. The binding only
 * holds the two views; it does not link the tab layout to the pager.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.qvpn.R;

public final class QvpnDeviceClientDevicesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout qvpnDeviceClientTabLayout;

  @NonNull
  public final ViewPager qvpnDeviceClientViewPager;

  private QvpnDeviceClientDevicesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout qvpnDeviceClientTabLayout,
      @NonNull ViewPager qvpnDeviceClientViewPager) {
    this.rootView = rootView;
    this.qvpnDeviceClientTabLayout = qvpnDeviceClientTabLayout;
    this.qvpnDeviceClientViewPager = qvpnDeviceClientViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvpnDeviceClientDevicesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvpnDeviceClientDevicesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout parameters.
    // Passing attachToParent true with a null parent would call addView on null.
    View root = inflater.inflate(R.layout.qvpn_device_client_devices_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvpnDeviceClientDevicesLayoutBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out with its ID to report the missing view.
    int id;
    missingId: {
      // The tab layout is checked before the pager, so if both are absent the message names
      // qvpn_device_client_tab_layout.
      id = R.id.qvpn_device_client_tab_layout;
      TabLayout qvpnDeviceClientTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (qvpnDeviceClientTabLayout == null) {
        break missingId;
      }

      id = R.id.qvpn_device_client_view_pager;
      ViewPager qvpnDeviceClientViewPager = ViewBindings.findChildViewById(rootView, id);
      if (qvpnDeviceClientViewPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root element is a
      // RelativeLayout.
      return new QvpnDeviceClientDevicesLayoutBinding((RelativeLayout) rootView,
          qvpnDeviceClientTabLayout, qvpnDeviceClientViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
