/*
 * Gives typed access to the views of the network_topology_tier_two_with_surrounding_nas layout,
 * whose root must be a ConstraintLayout. The inflate overloads funnel into the three-argument one,
 * which inflates the layout and hands its root to bind. bind looks up the children by id, treating
 * the two horizontal-line containers as optional and every other child as required. It then builds
 * the holder through the private constructor, or throws naming the first required id that was
 * missing. Callers read the final fields directly, checking the two nullable ones first.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Most fields are guaranteed non-null by bind; rvHortLineLeft and rvHortLineRight are the
 * exceptions and may hold null.
 */
public final class NetworkTopologyTierTwoWithSurroundingNasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLeftNas;

  @NonNull
  public final FrameLayout flMiddleNas;

  @NonNull
  public final FrameLayout flRightNas;

  @NonNull
  public final ImageView ivDashboardTierOneEdit;

  @NonNull
  public final ImageView ivLeftNas;

  @NonNull
  public final ImageView ivMiddleNas;

  @NonNull
  public final ImageView ivRightNas;

  /**
   * bind stores whatever the lookup returned for this id, so any code touching this field or
   * rvHortLineRight must test for null first.
   */
  @Nullable
  public final RelativeLayout rvHortLineLeft;

  @Nullable
  public final RelativeLayout rvHortLineRight;

  @NonNull
  public final ImageView surroundingNasItemImageviewT2;

  @NonNull
  public final TextviewTF surroundingNasItemTextviewT2;

  @NonNull
  public final View t2SurrNasLine;

  @NonNull
  public final TextviewTF tvLeftNasName;

  @NonNull
  public final TextviewTF tvMiddleNasName;

  @NonNull
  public final TextviewTF tvRightNasName;

  @NonNull
  public final TextviewTF tvTier2GetSurroundingNas;

  @NonNull
  public final View vertLineBelowHomeT2;

  @NonNull
  public final View viewDashboardTierOneEdit;

  /**
   * Private so instances come only from bind; the two RelativeLayout parameters accept null, and
   * every other one was already checked there.
   */
  private NetworkTopologyTierTwoWithSurroundingNasBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLeftNas, @NonNull FrameLayout flMiddleNas,
      @NonNull FrameLayout flRightNas, @NonNull ImageView ivDashboardTierOneEdit,
      @NonNull ImageView ivLeftNas, @NonNull ImageView ivMiddleNas, @NonNull ImageView ivRightNas,
      @Nullable RelativeLayout rvHortLineLeft, @Nullable RelativeLayout rvHortLineRight,
      @NonNull ImageView surroundingNasItemImageviewT2,
      @NonNull TextviewTF surroundingNasItemTextviewT2, @NonNull View t2SurrNasLine,
      @NonNull TextviewTF tvLeftNasName, @NonNull TextviewTF tvMiddleNasName,
      @NonNull TextviewTF tvRightNasName, @NonNull TextviewTF tvTier2GetSurroundingNas,
      @NonNull View vertLineBelowHomeT2, @NonNull View viewDashboardTierOneEdit) {
    this.rootView = rootView;
    this.flLeftNas = flLeftNas;
    this.flMiddleNas = flMiddleNas;
    this.flRightNas = flRightNas;
    this.ivDashboardTierOneEdit = ivDashboardTierOneEdit;
    this.ivLeftNas = ivLeftNas;
    this.ivMiddleNas = ivMiddleNas;
    this.ivRightNas = ivRightNas;
    this.rvHortLineLeft = rvHortLineLeft;
    this.rvHortLineRight = rvHortLineRight;
    this.surroundingNasItemImageviewT2 = surroundingNasItemImageviewT2;
    this.surroundingNasItemTextviewT2 = surroundingNasItemTextviewT2;
    this.t2SurrNasLine = t2SurrNasLine;
    this.tvLeftNasName = tvLeftNasName;
    this.tvMiddleNasName = tvMiddleNasName;
    this.tvRightNasName = tvRightNasName;
    this.tvTier2GetSurroundingNas = tvTier2GetSurroundingNas;
    this.vertLineBelowHomeT2 = vertLineBelowHomeT2;
    this.viewDashboardTierOneEdit = viewDashboardTierOneEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, which drops the root's XML layout params and leaves the tree
   * detached for the caller to attach.
   */
  @NonNull
  public static NetworkTopologyTierTwoWithSurroundingNasBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkTopologyTierTwoWithSurroundingNasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent.
    // The parent still supplies layout params, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.network_topology_tier_two_with_surrounding_nas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkTopologyTierTwoWithSurroundingNasBinding bind(@NonNull View rootView) {
    // Left holding the id of the lookup that failed when control breaks out of the labeled block.
    int id;
    // Required lookups run in field order and stop at the first null. Example: if fl_left_nas and
    // fl_middle_nas are found but fl_right_nas is not, id stays R.id.fl_right_nas and every later
    // lookup, the optional ones included, is skipped.
    missingId: {
      id = R.id.fl_left_nas;
      // The generic result is cast to the local's type, so an id bound to a different view class
      // throws ClassCastException instead of returning null.
      FrameLayout flLeftNas = ViewBindings.findChildViewById(rootView, id);
      if (flLeftNas == null) {
        break missingId;
      }

      id = R.id.fl_middle_nas;
      FrameLayout flMiddleNas = ViewBindings.findChildViewById(rootView, id);
      if (flMiddleNas == null) {
        break missingId;
      }

      id = R.id.fl_right_nas;
      FrameLayout flRightNas = ViewBindings.findChildViewById(rootView, id);
      if (flRightNas == null) {
        break missingId;
      }

      id = R.id.iv_dashboard_tier_one_edit;
      ImageView ivDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboardTierOneEdit == null) {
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

      // Optional views: absent in some layout variants
      RelativeLayout rvHortLineLeft = ViewBindings.findChildViewById(rootView, R.id.rv_hort_line_left);

      // Neither optional lookup assigns id, so id still holds R.id.iv_right_nas here. Each later
      // required lookup overwrites id before it can break, so the message names the view that was
      // actually missing.
      RelativeLayout rvHortLineRight = ViewBindings.findChildViewById(rootView, R.id.rv_hort_line_right);

      id = R.id.surrounding_nas_item_imageview_t2;
      ImageView surroundingNasItemImageviewT2 = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemImageviewT2 == null) {
        break missingId;
      }

      id = R.id.surrounding_nas_item_textview_t2;
      TextviewTF surroundingNasItemTextviewT2 = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemTextviewT2 == null) {
        break missingId;
      }

      id = R.id.t2_surr_nas_line;
      View t2SurrNasLine = ViewBindings.findChildViewById(rootView, id);
      if (t2SurrNasLine == null) {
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

      id = R.id.tv_tier2_get_surrounding_nas;
      TextviewTF tvTier2GetSurroundingNas = ViewBindings.findChildViewById(rootView, id);
      if (tvTier2GetSurroundingNas == null) {
        break missingId;
      }

      id = R.id.vert_line_below_home_t2;
      View vertLineBelowHomeT2 = ViewBindings.findChildViewById(rootView, id);
      if (vertLineBelowHomeT2 == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tier_one_edit;
      View viewDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTierOneEdit == null) {
        break missingId;
      }

      // Reached only after all required lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new NetworkTopologyTierTwoWithSurroundingNasBinding((ConstraintLayout) rootView,
          flLeftNas, flMiddleNas, flRightNas, ivDashboardTierOneEdit, ivLeftNas, ivMiddleNas,
          ivRightNas, rvHortLineLeft, rvHortLineRight, surroundingNasItemImageviewT2,
          surroundingNasItemTextviewT2, t2SurrNasLine, tvLeftNasName, tvMiddleNasName,
          tvRightNasName, tvTier2GetSurroundingNas, vertLineBelowHomeT2, viewDashboardTierOneEdit);
    }
    // Converts the failing id into its package:type/entry resource name before building the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
