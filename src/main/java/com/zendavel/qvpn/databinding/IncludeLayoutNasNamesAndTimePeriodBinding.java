/*
 * Binds a layout holding two title text views, two spinners and a spinner container, exposing each
 * as a typed field after checking that it exists. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up five children in order and throws, naming the first
 * missing ID, if any lookup fails.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class IncludeLayoutNasNamesAndTimePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view: bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout llVpnTimeContainer;

  @NonNull
  public final Spinner spnConnLogTimeType;

  @NonNull
  public final Spinner spnConnLogVpnType;

  @NonNull
  public final TextviewTF tvConnLogTimeTitle;

  @NonNull
  public final TextviewTF tvConnLogVpnTitle;

  @NonNull
  public final LinearLayout vpnSpinnerContainer;

  private IncludeLayoutNasNamesAndTimePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVpnTimeContainer, @NonNull Spinner spnConnLogTimeType,
      @NonNull Spinner spnConnLogVpnType, @NonNull TextviewTF tvConnLogTimeTitle,
      @NonNull TextviewTF tvConnLogVpnTitle, @NonNull LinearLayout vpnSpinnerContainer) {
    this.rootView = rootView;
    this.llVpnTimeContainer = llVpnTimeContainer;
    this.spnConnLogTimeType = spnConnLogTimeType;
    this.spnConnLogVpnType = spnConnLogVpnType;
    this.tvConnLogTimeTitle = tvConnLogTimeTitle;
    this.tvConnLogVpnTitle = tvConnLogVpnTitle;
    this.vpnSpinnerContainer = vpnSpinnerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutNasNamesAndTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutNasNamesAndTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so that bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.include_layout_nas_names_and_time_period, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutNasNamesAndTimePeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is taken directly because findChildViewById searches only the root's children, so
      // a lookup for the root's own ID would not find it. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llVpnTimeContainer = (LinearLayout) rootView;

      id = R.id.spn_conn_log_time_type;
      Spinner spnConnLogTimeType = ViewBindings.findChildViewById(rootView, id);
      if (spnConnLogTimeType == null) {
        break missingId;
      }

      id = R.id.spn_conn_log_vpn_type;
      Spinner spnConnLogVpnType = ViewBindings.findChildViewById(rootView, id);
      if (spnConnLogVpnType == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_time_title;
      TextviewTF tvConnLogTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_vpn_title;
      TextviewTF tvConnLogVpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogVpnTitle == null) {
        break missingId;
      }

      // Last check: if only this container is missing, id keeps R.id.vpn_spinner_container and
      // that is the name in the exception.
      id = R.id.vpn_spinner_container;
      LinearLayout vpnSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpnSpinnerContainer == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as llVpnTimeContainer, so both
      // fields refer to the same view.
      return new IncludeLayoutNasNamesAndTimePeriodBinding((LinearLayout) rootView,
          llVpnTimeContainer, spnConnLogTimeType, spnConnLogVpnType, tvConnLogTimeTitle,
          tvConnLogVpnTitle, vpnSpinnerContainer);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
