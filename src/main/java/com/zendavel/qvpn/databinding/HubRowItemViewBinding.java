/*
 * Wraps an inflated hub row layout and exposes its child views as typed final fields, so callers
 * get each text view, icon, options container and divider without repeated lookups. Instances come
 * only from bind, which either inflate overload reaches after inflating the layout. The private
 * constructor just stores views that bind has already checked. bind looks up twelve children in a
 * fixed order and throws on the first one it cannot find, so a built binding never holds a null
 * view.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class HubRowItemViewBinding implements ViewBinding {
  /**
   * Root of the inflated row, kept private and exposed only through getRoot. It is typed as
   * RelativeLayout because bind casts the root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextviewTF hubRowItemViewDeviceNameTextivew;

  @NonNull
  public final ImageView hubRowItemViewHubIcon;

  @NonNull
  public final TextviewTF hubRowItemViewHubIpaddressTextview;

  @NonNull
  public final TextviewTF hubRowItemViewHubLocationTextview;

  @NonNull
  public final TextviewTF hubRowItemViewHubPortNumTextview;

  @NonNull
  public final ImageView hubRowItemViewOptionsIcon;

  @NonNull
  public final FrameLayout hubRowItemViewOptionsIconLayout;

  @NonNull
  public final TextviewTF hubRowItemViewOrgTextview;

  @NonNull
  public final TextviewTF hubRowItemViewProfileNameTextview;

  @NonNull
  public final TextviewTF hubRowItemViewUsernameTextview;

  @NonNull
  public final TextviewTF tvLatency;

  @NonNull
  public final View vertLine;

  /**
   * Private so that only bind, after checking every lookup, can build an instance; every argument
   * is stored unchanged in the matching field.
   */
  private HubRowItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextviewTF hubRowItemViewDeviceNameTextivew, @NonNull ImageView hubRowItemViewHubIcon,
      @NonNull TextviewTF hubRowItemViewHubIpaddressTextview,
      @NonNull TextviewTF hubRowItemViewHubLocationTextview,
      @NonNull TextviewTF hubRowItemViewHubPortNumTextview,
      @NonNull ImageView hubRowItemViewOptionsIcon,
      @NonNull FrameLayout hubRowItemViewOptionsIconLayout,
      @NonNull TextviewTF hubRowItemViewOrgTextview,
      @NonNull TextviewTF hubRowItemViewProfileNameTextview,
      @NonNull TextviewTF hubRowItemViewUsernameTextview, @NonNull TextviewTF tvLatency,
      @NonNull View vertLine) {
    this.rootView = rootView;
    this.hubRowItemViewDeviceNameTextivew = hubRowItemViewDeviceNameTextivew;
    this.hubRowItemViewHubIcon = hubRowItemViewHubIcon;
    this.hubRowItemViewHubIpaddressTextview = hubRowItemViewHubIpaddressTextview;
    this.hubRowItemViewHubLocationTextview = hubRowItemViewHubLocationTextview;
    this.hubRowItemViewHubPortNumTextview = hubRowItemViewHubPortNumTextview;
    this.hubRowItemViewOptionsIcon = hubRowItemViewOptionsIcon;
    this.hubRowItemViewOptionsIconLayout = hubRowItemViewOptionsIconLayout;
    this.hubRowItemViewOrgTextview = hubRowItemViewOrgTextview;
    this.hubRowItemViewProfileNameTextview = hubRowItemViewProfileNameTextview;
    this.hubRowItemViewUsernameTextview = hubRowItemViewUsernameTextview;
    this.tvLatency = tvLatency;
    this.vertLine = vertLine;
  }

  /**
   * Returns the same RelativeLayout given to the constructor, meeting the ViewBinding contract
   * with a narrower return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Suited to a row that will be placed later: with no parent, the inflater builds the root
   * without a container's layout params and attaches it nowhere.
   */
  @NonNull
  public static HubRowItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HubRowItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it.
    // Attachment is left to the check below so that inflate returns the layout's own root, and
    // bind runs on that root rather than on the parent.
    View root = inflater.inflate(R.layout.hub_row_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HubRowItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A break out of this labelled block skips the constructor and lands on the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      // findChildViewById searches the root's children, not the root itself. Lookups run in this
      // order, so only the first missing ID is reported.
      id = R.id.hub_row_item_view_device_name_textivew;
      TextviewTF hubRowItemViewDeviceNameTextivew = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewDeviceNameTextivew == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_hub_icon;
      // Example: if the device name view is found but the hub icon is absent, id now holds
      // R.id.hub_row_item_view_hub_icon and the exception names that resource.
      ImageView hubRowItemViewHubIcon = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewHubIcon == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_hub_ipaddress_textview;
      TextviewTF hubRowItemViewHubIpaddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewHubIpaddressTextview == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_hub_location_textview;
      TextviewTF hubRowItemViewHubLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewHubLocationTextview == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_hub_port_num_textview;
      TextviewTF hubRowItemViewHubPortNumTextview = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewHubPortNumTextview == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_options_icon;
      ImageView hubRowItemViewOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewOptionsIcon == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_options_icon_layout;
      FrameLayout hubRowItemViewOptionsIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewOptionsIconLayout == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_org_textview;
      TextviewTF hubRowItemViewOrgTextview = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewOrgTextview == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_profile_name_textview;
      TextviewTF hubRowItemViewProfileNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewProfileNameTextview == null) {
        break missingId;
      }

      id = R.id.hub_row_item_view_username_textview;
      TextviewTF hubRowItemViewUsernameTextview = ViewBindings.findChildViewById(rootView, id);
      if (hubRowItemViewUsernameTextview == null) {
        break missingId;
      }

      id = R.id.tv_latency;
      TextviewTF tvLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvLatency == null) {
        break missingId;
      }

      id = R.id.vert_line;
      View vertLine = ViewBindings.findChildViewById(rootView, id);
      if (vertLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new HubRowItemViewBinding((RelativeLayout) rootView, hubRowItemViewDeviceNameTextivew,
          hubRowItemViewHubIcon, hubRowItemViewHubIpaddressTextview,
          hubRowItemViewHubLocationTextview, hubRowItemViewHubPortNumTextview,
          hubRowItemViewOptionsIcon, hubRowItemViewOptionsIconLayout, hubRowItemViewOrgTextview,
          hubRowItemViewProfileNameTextview, hubRowItemViewUsernameTextview, tvLatency, vertLine);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended. A layout change that drops
    // or renames one of these IDs surfaces here the first time a row is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
