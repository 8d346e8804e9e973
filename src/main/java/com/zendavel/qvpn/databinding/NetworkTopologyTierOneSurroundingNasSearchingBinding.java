/*
 * Binds the views of the network_topology_tier_one_surrounding_nas_searching layout to typed
 * public fields, so callers can reach them without their own ID lookups. Either inflate overload
 * creates the view tree and hands its root to bind, or a caller runs bind on a tree that already
 * exists. bind resolves all nineteen child views in a fixed order and then either passes them all
 * to the private constructor or throws on the first one it cannot find. A returned binding
 * therefore never holds a null field, and its root must be a RelativeLayout because bind casts it
 * to that type.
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
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class NetworkTopologyTierOneSurroundingNasSearchingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRightNas;

  @NonNull
  public final FrameLayout flSurroundingNas;

  @NonNull
  public final ImageView ivLeftNas;

  @NonNull
  public final ImageView ivMiddleNas;

  @NonNull
  public final ImageView ivRightNas;

  @NonNull
  public final ImageView ivSurroundingNasIcon;

  @NonNull
  public final LinearLayout llLeftNas;

  @NonNull
  public final LinearLayout llLeftNasBackground;

  @NonNull
  public final LinearLayout llMiddleNas;

  @NonNull
  public final LinearLayout llRightNasBackground;

  @NonNull
  public final LinearLayout llSurroundingNasSingle;

  @NonNull
  public final RelativeLayout rvHortLineLeft;

  @NonNull
  public final RelativeLayout rvHortLineRight;

  /**
   * Only located here; nothing in this class gives it an adapter or a layout manager, so the
   * caller has to supply both before it can show items.
   */
  @NonNull
  public final RecyclerView rvSurrondingNas;

  @NonNull
  public final TextviewTF tvLeftNasName;

  @NonNull
  public final TextviewTF tvMiddleNasName;

  @NonNull
  public final TextviewTF tvRightNasName;

  /**
   * Declared as plain View, so only the View API is available on this field without a cast.
   */
  @NonNull
  public final View vertLineBelowHome;

  @NonNull
  public final View viewDashboardTierOneEdit;

  /**
   * Private, so bind is the only path to an instance, and every argument it receives has already
   * passed a null check.
   */
  private NetworkTopologyTierOneSurroundingNasSearchingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flRightNas, @NonNull FrameLayout flSurroundingNas,
      @NonNull ImageView ivLeftNas, @NonNull ImageView ivMiddleNas, @NonNull ImageView ivRightNas,
      @NonNull ImageView ivSurroundingNasIcon, @NonNull LinearLayout llLeftNas,
      @NonNull LinearLayout llLeftNasBackground, @NonNull LinearLayout llMiddleNas,
      @NonNull LinearLayout llRightNasBackground, @NonNull LinearLayout llSurroundingNasSingle,
      @NonNull RelativeLayout rvHortLineLeft, @NonNull RelativeLayout rvHortLineRight,
      @NonNull RecyclerView rvSurrondingNas, @NonNull TextviewTF tvLeftNasName,
      @NonNull TextviewTF tvMiddleNasName, @NonNull TextviewTF tvRightNasName,
      @NonNull View vertLineBelowHome, @NonNull View viewDashboardTierOneEdit) {
    this.rootView = rootView;
    this.flRightNas = flRightNas;
    this.flSurroundingNas = flSurroundingNas;
    this.ivLeftNas = ivLeftNas;
    this.ivMiddleNas = ivMiddleNas;
    this.ivRightNas = ivRightNas;
    this.ivSurroundingNasIcon = ivSurroundingNasIcon;
    this.llLeftNas = llLeftNas;
    this.llLeftNasBackground = llLeftNasBackground;
    this.llMiddleNas = llMiddleNas;
    this.llRightNasBackground = llRightNasBackground;
    this.llSurroundingNasSingle = llSurroundingNasSingle;
    this.rvHortLineLeft = rvHortLineLeft;
    this.rvHortLineRight = rvHortLineRight;
    this.rvSurrondingNas = rvSurrondingNas;
    this.tvLeftNasName = tvLeftNasName;
    this.tvMiddleNasName = tvMiddleNasName;
    this.tvRightNasName = tvRightNasName;
    this.vertLineBelowHome = vertLineBelowHome;
    this.viewDashboardTierOneEdit = viewDashboardTierOneEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkTopologyTierOneSurroundingNasSearchingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false inflates a detached tree, and no parent LayoutParams are
    // generated for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkTopologyTierOneSurroundingNasSearchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not the
    // parent. The parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.network_topology_tier_one_surrounding_nas_searching, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is always passed through bind, so a layout missing any expected ID fails at
    // inflation time and not at first use.
    return bind(root);
  }

  @NonNull
  public static NetworkTopologyTierOneSurroundingNasSearchingBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // ID that failed. For example, if rv_surronding_nas is absent, the break happens while id
    // equals R.id.rv_surronding_nas, and no later IDs are searched.
    missingId: {
      id = R.id.fl_right_nas;
      // findChildViewById searches the descendants of rootView, and its result is cast to the
      // declared variable type. A view of a different class under this ID throws
      // ClassCastException instead of breaking out.
      FrameLayout flRightNas = ViewBindings.findChildViewById(rootView, id);
      if (flRightNas == null) {
        break missingId;
      }

      id = R.id.fl_surrounding_nas;
      FrameLayout flSurroundingNas = ViewBindings.findChildViewById(rootView, id);
      if (flSurroundingNas == null) {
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

      id = R.id.iv_surrounding_nas_icon;
      ImageView ivSurroundingNasIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSurroundingNasIcon == null) {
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

      id = R.id.ll_surrounding_nas_single;
      LinearLayout llSurroundingNasSingle = ViewBindings.findChildViewById(rootView, id);
      if (llSurroundingNasSingle == null) {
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

      id = R.id.rv_surronding_nas;
      RecyclerView rvSurrondingNas = ViewBindings.findChildViewById(rootView, id);
      if (rvSurrondingNas == null) {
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

      id = R.id.tv_right_nas_name;
      TextviewTF tvRightNasName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightNasName == null) {
        break missingId;
      }

      id = R.id.vert_line_below_home;
      View vertLineBelowHome = ViewBindings.findChildViewById(rootView, id);
      if (vertLineBelowHome == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tier_one_edit;
      View viewDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTierOneEdit == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a RelativeLayout.
      return new NetworkTopologyTierOneSurroundingNasSearchingBinding((RelativeLayout) rootView,
          flRightNas, flSurroundingNas, ivLeftNas, ivMiddleNas, ivRightNas, ivSurroundingNasIcon,
          llLeftNas, llLeftNasBackground, llMiddleNas, llRightNasBackground, llSurroundingNasSingle,
          rvHortLineLeft, rvHortLineRight, rvSurrondingNas, tvLeftNasName, tvMiddleNasName,
          tvRightNasName, vertLineBelowHome, viewDashboardTierOneEdit);
    }
    // Only reached through a break, so id is the first missing ID in lookup order. getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming the resource, not by returning
    // null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
