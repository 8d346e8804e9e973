/*
 * Binds the qvpn_device_client_no_devices_fragment tree under a RelativeLayout root: two
 * ImageViews, a ListView, a nested RelativeLayout, a SwipeRefreshLayout and two text views. bind
 * looks up all seven in field order and returns a binding only if each one is found. The first
 * absent view is named in a NullPointerException. inflate builds the tree first and then delegates
 * to bind.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class QvpnDeviceClientNoDevicesFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSwipeDown;

  @NonNull
  public final ListView list;

  /**
   * A second RelativeLayout nested inside the tree, separate from the private root field, which is
   * also a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextviewTF tvLabel;

  @NonNull
  public final TextviewTF tvSwipeDown;

  private QvpnDeviceClientNoDevicesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivSwipeDown, @NonNull ListView list,
      @NonNull RelativeLayout rlBanner, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextviewTF tvLabel, @NonNull TextviewTF tvSwipeDown) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSwipeDown = ivSwipeDown;
    this.list = list;
    this.rlBanner = rlBanner;
    this.swipeRefresh = swipeRefresh;
    this.tvLabel = tvLabel;
    this.tvSwipeDown = tvSwipeDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvpnDeviceClientNoDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvpnDeviceClientNoDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.qvpn_device_client_no_devices_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvpnDeviceClientNoDevicesFragmentBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out with its ID to report the missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_swipe_down;
      ImageView ivSwipeDown = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipeDown == null) {
        break missingId;
      }

      // Uses the platform's android.R.id.list rather than an app ID. The layout must therefore
      // declare the list with that framework ID, and a missing list is reported as
      // android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextviewTF tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_swipe_down;
      TextviewTF tvSwipeDown = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeDown == null) {
        break missingId;
      }

      // The two ImageViews and the two text views share types, so a swapped argument here would
      // still compile. The argument order must match the constructor's parameters.
      return new QvpnDeviceClientNoDevicesFragmentBinding((RelativeLayout) rootView, ivClose,
          ivSwipeDown, list, rlBanner, swipeRefresh, tvLabel, tvSwipeDown);
    }
    // App IDs resolve to names such as com.zendavel.qvpn:id/tv_label, while the framework list ID
    // resolves under the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
