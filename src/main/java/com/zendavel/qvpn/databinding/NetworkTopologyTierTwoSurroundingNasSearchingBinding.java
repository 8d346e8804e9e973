/*
 * Gives typed access to the views of the network_topology_tier_two_surrounding_nas_searching
 * layout, whose root must be a RelativeLayout. Both inflate overloads end in the three-argument
 * one, which inflates the layout and passes its root to bind. bind looks up each required child by
 * id, then either builds the holder through the private constructor or throws, naming the first id
 * it could not find. A built instance only holds final references, so its fields and getRoot can
 * be read right away with no further setup.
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

/**
 * Every public field is final and non-null, because bind refuses to build the holder unless each
 * lookup returned a view.
 */
public final class NetworkTopologyTierTwoSurroundingNasSearchingBinding implements ViewBinding {
  /**
   * The layout's root; the public fields below are all views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRightNas;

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
   * Only the RecyclerView itself is bound here; its adapter and rows are left to the caller.
   */
  @NonNull
  public final RecyclerView rvSurrondingNas;

  @NonNull
  public final TextviewTF tvLeftNasName;

  @NonNull
  public final TextviewTF tvMiddleNasName;

  @NonNull
  public final TextviewTF tvRightNasName;

  @NonNull
  public final View vertLineBelowHome;

  @NonNull
  public final View viewDashboardTierOneEdit;

  /**
   * Private so that bind is the only way in; it stores the references without checking them,
   * relying on bind having already rejected nulls.
   */
  private NetworkTopologyTierTwoSurroundingNasSearchingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flRightNas, @NonNull ImageView ivLeftNas,
      @NonNull ImageView ivMiddleNas, @NonNull ImageView ivRightNas,
      @NonNull ImageView ivSurroundingNasIcon, @NonNull LinearLayout llLeftNas,
      @NonNull LinearLayout llLeftNasBackground, @NonNull LinearLayout llMiddleNas,
      @NonNull LinearLayout llRightNasBackground, @NonNull LinearLayout llSurroundingNasSingle,
      @NonNull RelativeLayout rvHortLineLeft, @NonNull RelativeLayout rvHortLineRight,
      @NonNull RecyclerView rvSurrondingNas, @NonNull TextviewTF tvLeftNasName,
      @NonNull TextviewTF tvMiddleNasName, @NonNull TextviewTF tvRightNasName,
      @NonNull View vertLineBelowHome, @NonNull View viewDashboardTierOneEdit) {
    this.rootView = rootView;
    this.flRightNas = flRightNas;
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

  /**
   * Inflates with no parent, so the root's XML layout params are dropped and the tree stays
   * detached until the caller adds getRoot() to a container.
   */
  @NonNull
  public static NetworkTopologyTierTwoSurroundingNasSearchingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkTopologyTierTwoSurroundingNasSearchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false so the call returns the layout root itself, and the attaching done by hand below
    // keeps bind working on that root.
    View root = inflater.inflate(R.layout.network_topology_tier_two_surrounding_nas_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkTopologyTierTwoSurroundingNasSearchingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Lookups run in field order and the first null breaks out, so only the earliest missing view
    // is reported. Example: if fl_right_nas is found and iv_left_nas is not, id stays
    // R.id.iv_left_nas, the remaining lookups are skipped and the message names that entry.
    missingId: {
      id = R.id.fl_right_nas;
      // The result type is inferred from the local variable, so a view with this id but of another
      // class causes a ClassCastException here rather than a null.
      FrameLayout flRightNas = ViewBindings.findChildViewById(rootView, id);
      if (flRightNas == null) {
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

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new NetworkTopologyTierTwoSurroundingNasSearchingBinding((RelativeLayout) rootView,
          flRightNas, ivLeftNas, ivMiddleNas, ivRightNas, ivSurroundingNasIcon, llLeftNas,
          llLeftNasBackground, llMiddleNas, llRightNasBackground, llSurroundingNasSingle,
          rvHortLineLeft, rvHortLineRight, rvSurrondingNas, tvLeftNasName, tvMiddleNasName,
          tvRightNasName, vertLineBelowHome, viewDashboardTierOneEdit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
