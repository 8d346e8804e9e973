/*
 * Binds the views of the select_network layout to typed fields, so callers reach them without
 * their own findViewById calls. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up twenty-one child views by id and passes them, with the root, to the
 * private constructor. Callers can also call bind directly on a tree they already have. Every
 * field is final and non-null, so a binding exists only when every listed view was found.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SelectNetworkBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once in the constructor to a view that bind found under the
   * root, so none is null.
   */
  @NonNull
  public final ButtonTF connectButton;

  @NonNull
  public final FrameLayout flRightNas;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLeftNas;

  @NonNull
  public final ImageView ivMiddleNas;

  @NonNull
  public final ImageView ivRightNas;

  @NonNull
  public final LinearLayout llLeftNas;

  @NonNull
  public final LinearLayout llLeftNasBackground;

  @NonNull
  public final LinearLayout llMiddleNas;

  @NonNull
  public final LinearLayout llRightNasBackground;

  @NonNull
  public final RelativeLayout rrAddTunnelContainer;

  @NonNull
  public final RelativeLayout rrNetworkProtocolContainer;

  @NonNull
  public final RecyclerView rvAvailableNetworkList;

  @NonNull
  public final RelativeLayout rvHortLineLeft;

  @NonNull
  public final RelativeLayout rvHortLineRight;

  @NonNull
  public final TextviewTF tvAvailableNetwork;

  @NonNull
  public final TextviewTF tvLeftNasName;

  @NonNull
  public final TextviewTF tvMiddleNasName;

  @NonNull
  public final TextviewTF tvNewTunnel;

  @NonNull
  public final TextviewTF tvRightNasName;

  @NonNull
  public final View viewDashboardTierOneEdit;

  /**
   * Private, so instances come only from bind; it stores its arguments as given and checks
   * nothing, relying on bind to have rejected nulls.
   */
  private SelectNetworkBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF connectButton,
      @NonNull FrameLayout flRightNas, @NonNull ImageView ivAdd, @NonNull ImageView ivLeftNas,
      @NonNull ImageView ivMiddleNas, @NonNull ImageView ivRightNas, @NonNull LinearLayout llLeftNas,
      @NonNull LinearLayout llLeftNasBackground, @NonNull LinearLayout llMiddleNas,
      @NonNull LinearLayout llRightNasBackground, @NonNull RelativeLayout rrAddTunnelContainer,
      @NonNull RelativeLayout rrNetworkProtocolContainer,
      @NonNull RecyclerView rvAvailableNetworkList, @NonNull RelativeLayout rvHortLineLeft,
      @NonNull RelativeLayout rvHortLineRight, @NonNull TextviewTF tvAvailableNetwork,
      @NonNull TextviewTF tvLeftNasName, @NonNull TextviewTF tvMiddleNasName,
      @NonNull TextviewTF tvNewTunnel, @NonNull TextviewTF tvRightNasName,
      @NonNull View viewDashboardTierOneEdit) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.flRightNas = flRightNas;
    this.ivAdd = ivAdd;
    this.ivLeftNas = ivLeftNas;
    this.ivMiddleNas = ivMiddleNas;
    this.ivRightNas = ivRightNas;
    this.llLeftNas = llLeftNas;
    this.llLeftNasBackground = llLeftNasBackground;
    this.llMiddleNas = llMiddleNas;
    this.llRightNasBackground = llRightNasBackground;
    this.rrAddTunnelContainer = rrAddTunnelContainer;
    this.rrNetworkProtocolContainer = rrNetworkProtocolContainer;
    this.rvAvailableNetworkList = rvAvailableNetworkList;
    this.rvHortLineLeft = rvHortLineLeft;
    this.rvHortLineRight = rvHortLineRight;
    this.tvAvailableNetwork = tvAvailableNetwork;
    this.tvLeftNasName = tvLeftNasName;
    this.tvMiddleNasName = tvMiddleNasName;
    this.tvNewTunnel = tvNewTunnel;
    this.tvRightNasName = tvRightNasName;
    this.viewDashboardTierOneEdit = viewDashboardTierOneEdit;
  }

  /**
   * Returns the concrete RelativeLayout type rather than View, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to resolve against, and the
   * view is left detached.
   */
  @NonNull
  public static SelectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because inflating with true would return the parent rather than
    // the new root; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.select_network, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException before
    // any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out past the return to the throw below, with id still holding the
    // id that failed. Lookups run in this fixed order, so when several views are missing only the
    // first is reported. For example, if connect_button is found but fl_right_nas is not, id is
    // R.id.fl_right_nas and the later lookups never run.
    missingId: {
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null on no match; its result is cast to the variable's type, so a view of another class
      // with this id throws ClassCastException instead.
      id = R.id.connect_button;
      ButtonTF connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.fl_right_nas;
      FrameLayout flRightNas = ViewBindings.findChildViewById(rootView, id);
      if (flRightNas == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_left_nas;
      ImageView ivLeftNas = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftNas == null) {
        break missingId;
      }

      id = R.id.iv_middle_nas;
      ImageView ivMiddleNas = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleNas == null) {
        break missingId;
      }

      id = R.id.iv_right_nas;
      ImageView ivRightNas = ViewBindings.findChildViewById(rootView, id);
      if (ivRightNas == null) {
        break missingId;
      }

      id = R.id.ll_left_nas;
      LinearLayout llLeftNas = ViewBindings.findChildViewById(rootView, id);
      if (llLeftNas == null) {
        break missingId;
      }

      id = R.id.ll_left_nas_background;
      LinearLayout llLeftNasBackground = ViewBindings.findChildViewById(rootView, id);
      if (llLeftNasBackground == null) {
        break missingId;
      }

      id = R.id.ll_middle_nas;
      LinearLayout llMiddleNas = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleNas == null) {
        break missingId;
      }

      id = R.id.ll_right_nas_background;
      LinearLayout llRightNasBackground = ViewBindings.findChildViewById(rootView, id);
      if (llRightNasBackground == null) {
        break missingId;
      }

      id = R.id.rr_add_tunnel_container;
      RelativeLayout rrAddTunnelContainer = ViewBindings.findChildViewById(rootView, id);
      if (rrAddTunnelContainer == null) {
        break missingId;
      }

      id = R.id.rr_network_protocol_container;
      RelativeLayout rrNetworkProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (rrNetworkProtocolContainer == null) {
        break missingId;
      }

      id = R.id.rv_available_network_list;
      RecyclerView rvAvailableNetworkList = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableNetworkList == null) {
        break missingId;
      }

      id = R.id.rv_hort_line_left;
      RelativeLayout rvHortLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvHortLineLeft == null) {
        break missingId;
      }

      id = R.id.rv_hort_line_right;
      RelativeLayout rvHortLineRight = ViewBindings.findChildViewById(rootView, id);
      if (rvHortLineRight == null) {
        break missingId;
      }

      id = R.id.tv_available_network;
      TextviewTF tvAvailableNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableNetwork == null) {
        break missingId;
      }

      id = R.id.tv_left_nas_name;
      TextviewTF tvLeftNasName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftNasName == null) {
        break missingId;
      }

      id = R.id.tv_middle_nas_name;
      TextviewTF tvMiddleNasName = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleNasName == null) {
        break missingId;
      }

      id = R.id.tv_new_tunnel;
      TextviewTF tvNewTunnel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTunnel == null) {
        break missingId;
      }

      id = R.id.tv_right_nas_name;
      TextviewTF tvRightNasName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightNasName == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tier_one_edit;
      View viewDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTierOneEdit == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast only here, so a root
      // of another type fails with ClassCastException after the lookups.
      return new SelectNetworkBinding((RelativeLayout) rootView, connectButton, flRightNas, ivAdd,
          ivLeftNas, ivMiddleNas, ivRightNas, llLeftNas, llLeftNasBackground, llMiddleNas,
          llRightNasBackground, rrAddTunnelContainer, rrNetworkProtocolContainer,
          rvAvailableNetworkList, rvHortLineLeft, rvHortLineRight, tvAvailableNetwork, tvLeftNasName,
          tvMiddleNasName, tvNewTunnel, tvRightNasName, viewDashboardTierOneEdit);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // something like id/fl_right_nas rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind: a layout that lacks one of these views fails
    // at bind time instead of yielding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
