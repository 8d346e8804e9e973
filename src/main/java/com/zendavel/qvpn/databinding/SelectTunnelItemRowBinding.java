/*
 * Binds the select_tunnel_item_row layout, whose root is a RelativeLayout. inflate builds the tree
 * and passes its root to bind. bind finds eight child views by id, takes one more field from the
 * root itself, and passes them all, with the root, to the private constructor. A missing child
 * stops bind with an exception naming the first missing id in lookup order.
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
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SelectTunnelItemRowBinding implements ViewBinding {
  /**
   * rootView and rvSelectTunnelRootLayout are set from the same View, so both fields refer to one
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSelectTunnelOverflowLayout;

  @NonNull
  public final FrameLayout flSelectTunnelWidgetContainer;

  @NonNull
  public final ImageView ivSelectTunnelCountryFlag;

  @NonNull
  public final ImageView ivSelectTunnelOverflowIcon;

  /**
   * Typed as CheckBoxTF, so the view with id rb_select_tunnel must be of that class, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final CheckBoxTF rbSelectTunnel;

  @NonNull
  public final RelativeLayout rvSelectTunnelRootLayout;

  /**
   * Plain View type, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final TextviewTF tvSelectTunnelIsEnabled;

  @NonNull
  public final TextviewTF tvSelectTunnelProfileName;

  private SelectTunnelItemRowBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flSelectTunnelOverflowLayout,
      @NonNull FrameLayout flSelectTunnelWidgetContainer,
      @NonNull ImageView ivSelectTunnelCountryFlag, @NonNull ImageView ivSelectTunnelOverflowIcon,
      @NonNull CheckBoxTF rbSelectTunnel, @NonNull RelativeLayout rvSelectTunnelRootLayout,
      @NonNull View seperator, @NonNull TextviewTF tvSelectTunnelIsEnabled,
      @NonNull TextviewTF tvSelectTunnelProfileName) {
    this.rootView = rootView;
    this.flSelectTunnelOverflowLayout = flSelectTunnelOverflowLayout;
    this.flSelectTunnelWidgetContainer = flSelectTunnelWidgetContainer;
    this.ivSelectTunnelCountryFlag = ivSelectTunnelCountryFlag;
    this.ivSelectTunnelOverflowIcon = ivSelectTunnelOverflowIcon;
    this.rbSelectTunnel = rbSelectTunnel;
    this.rvSelectTunnelRootLayout = rvSelectTunnelRootLayout;
    this.seperator = seperator;
    this.tvSelectTunnelIsEnabled = tvSelectTunnelIsEnabled;
    this.tvSelectTunnelProfileName = tvSelectTunnelProfileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTunnelItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTunnelItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the returned View; addView attaches it when
    // asked and throws if parent is null.
    View root = inflater.inflate(R.layout.select_tunnel_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTunnelItemRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here to the throw, with id still holding the failed id. For example,
    // if the overflow layout is found but the widget container is not, id is
    // R.id.fl_select_tunnel_widget_container and the message names it.
    missingId: {
      // findChildViewById searches only below the root and returns null when no descendant has
      // this id.
      id = R.id.fl_select_tunnel_overflow_layout;
      FrameLayout flSelectTunnelOverflowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSelectTunnelOverflowLayout == null) {
        break missingId;
      }

      id = R.id.fl_select_tunnel_widget_container;
      FrameLayout flSelectTunnelWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSelectTunnelWidgetContainer == null) {
        break missingId;
      }

      id = R.id.iv_select_tunnel_country_flag;
      ImageView ivSelectTunnelCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTunnelCountryFlag == null) {
        break missingId;
      }

      id = R.id.iv_select_tunnel_overflow_icon;
      ImageView ivSelectTunnelOverflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectTunnelOverflowIcon == null) {
        break missingId;
      }

      id = R.id.rb_select_tunnel;
      CheckBoxTF rbSelectTunnel = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectTunnel == null) {
        break missingId;
      }

      // The root layout is not looked up, since findChildViewById never matches the root; it is
      // cast directly. This cast runs between lookups, so a root that is not a RelativeLayout
      // throws ClassCastException after the first five lookups succeed.
      RelativeLayout rvSelectTunnelRootLayout = (RelativeLayout) rootView;

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tv_select_tunnel_is_enabled;
      TextviewTF tvSelectTunnelIsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTunnelIsEnabled == null) {
        break missingId;
      }

      id = R.id.tv_select_tunnel_profile_name;
      TextviewTF tvSelectTunnelProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTunnelProfileName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root was already cast above, so this
      // second cast of the same view cannot fail.
      return new SelectTunnelItemRowBinding((RelativeLayout) rootView,
          flSelectTunnelOverflowLayout, flSelectTunnelWidgetContainer, ivSelectTunnelCountryFlag,
          ivSelectTunnelOverflowIcon, rbSelectTunnel, rvSelectTunnelRootLayout, seperator,
          tvSelectTunnelIsEnabled, tvSelectTunnelProfileName);
    }
    // Resolves the failed id to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
