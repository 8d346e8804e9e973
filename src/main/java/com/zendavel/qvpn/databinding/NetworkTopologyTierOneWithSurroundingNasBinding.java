/*
 * Binds the views of the network_topology_tier_one_with_surrounding_nas layout to typed public
 * fields that callers read in place of their own ID lookups. Both inflate overloads build the tree
 * and then delegate to bind, which a caller can also invoke on an existing tree. bind resolves
 * twenty-one child views in a fixed order and either builds the binding from all of them or throws
 * for the first ID it cannot find, so no field is ever null. The root must be a RelativeLayout,
 * since bind casts it to that type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class NetworkTopologyTierOneWithSurroundingNasBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot, which keeps its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flRightNas;

  @NonNull
  public final ImageView ivAddNetwork;

  /**
   * An ImageView bound to iv_dashboard_tier_one_edit, separate from viewDashboardTierOneEdit,
   * which is bound to view_dashboard_tier_one_edit as a plain View.
   */
  @NonNull
  public final ImageView ivDashboardTierOneEdit;

  @NonNull
  public final ImageView ivDottedLine;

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
  public final LinearLayout llSurroundingNasSingle;

  @NonNull
  public final RelativeLayout rvHortLineLeft;

  /**
   * This view and the text view below it are bound from IDs inside this same layout, so they are
   * single children of this tree, not rows of a list.
   */
  @NonNull
  public final ImageView surroundingNasItemImageview;

  @NonNull
  public final TextviewTF surroundingNasItemTextview;

  @NonNull
  public final TextviewTF tvLeftNasName;

  @NonNull
  public final TextviewTF tvMiddleNasName;

  @NonNull
  public final TextviewTF tvRightNasName;

  @NonNull
  public final TextviewTF tvSurroundingNas;

  /**
   * Typed as plain View, so callers get only the View API here unless they cast.
   */
  @NonNull
  public final View vertLineBelowHome;

  @NonNull
  public final View viewDashboardTierOneEdit;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private NetworkTopologyTierOneWithSurroundingNasBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flRightNas, @NonNull ImageView ivAddNetwork,
      @NonNull ImageView ivDashboardTierOneEdit, @NonNull ImageView ivDottedLine,
      @NonNull ImageView ivLeftNas, @NonNull ImageView ivMiddleNas, @NonNull ImageView ivRightNas,
      @NonNull LinearLayout llLeftNas, @NonNull LinearLayout llLeftNasBackground,
      @NonNull LinearLayout llMiddleNas, @NonNull LinearLayout llRightNasBackground,
      @NonNull LinearLayout llSurroundingNasSingle, @NonNull RelativeLayout rvHortLineLeft,
      @NonNull ImageView surroundingNasItemImageview,
      @NonNull TextviewTF surroundingNasItemTextview, @NonNull TextviewTF tvLeftNasName,
      @NonNull TextviewTF tvMiddleNasName, @NonNull TextviewTF tvRightNasName,
      @NonNull TextviewTF tvSurroundingNas, @NonNull View vertLineBelowHome,
      @NonNull View viewDashboardTierOneEdit) {
    this.rootView = rootView;
    this.flRightNas = flRightNas;
    this.ivAddNetwork = ivAddNetwork;
    this.ivDashboardTierOneEdit = ivDashboardTierOneEdit;
    this.ivDottedLine = ivDottedLine;
    this.ivLeftNas = ivLeftNas;
    this.ivMiddleNas = ivMiddleNas;
    this.ivRightNas = ivRightNas;
    this.llLeftNas = llLeftNas;
    this.llLeftNasBackground = llLeftNasBackground;
    this.llMiddleNas = llMiddleNas;
    this.llRightNasBackground = llRightNasBackground;
    this.llSurroundingNasSingle = llSurroundingNasSingle;
    this.rvHortLineLeft = rvHortLineLeft;
    this.surroundingNasItemImageview = surroundingNasItemImageview;
    this.surroundingNasItemTextview = surroundingNasItemTextview;
    this.tvLeftNasName = tvLeftNasName;
    this.tvMiddleNasName = tvMiddleNasName;
    this.tvRightNasName = tvRightNasName;
    this.tvSurroundingNas = tvSurroundingNas;
    this.vertLineBelowHome = vertLineBelowHome;
    this.viewDashboardTierOneEdit = viewDashboardTierOneEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkTopologyTierOneWithSurroundingNasBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the tree is returned detached, and its root gets no
    // parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkTopologyTierOneWithSurroundingNasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself. The parent,
    // when given, is used only to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.network_topology_tier_one_with_surrounding_nas, parent, false);
    // The root is added to the parent only on request, and in that case parent must not be null,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflation goes through bind, so a layout lacking any expected ID throws here, before
    // the caller touches a field.
    return bind(root);
  }

  @NonNull
  public static NetworkTopologyTierOneWithSurroundingNasBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Before each search, id is set to the ID about to be looked up, so on break it names the view
    // that was not found. For example, a missing iv_dotted_line exits with id equal to
    // R.id.iv_dotted_line, and the searches after it are skipped.
    missingId: {
      id = R.id.fl_right_nas;
      // findChildViewById searches rootView's descendants, and its result is cast to the
      // variable's declared type. A mismatched view class under this ID throws ClassCastException
      // instead of breaking out.
      FrameLayout flRightNas = ViewBindings.findChildViewById(rootView, id);
      if (flRightNas == null) {
        break missingId;
      }

      id = R.id.iv_add_network;
      ImageView ivAddNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNetwork == null) {
        break missingId;
      }

      id = R.id.iv_dashboard_tier_one_edit;
      ImageView ivDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboardTierOneEdit == null) {
        break missingId;
      }

      id = R.id.iv_dotted_line;
      ImageView ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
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

      id = R.id.surrounding_nas_item_imageview;
      ImageView surroundingNasItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemImageview == null) {
        break missingId;
      }

      id = R.id.surrounding_nas_item_textview;
      TextviewTF surroundingNasItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemTextview == null) {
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

      id = R.id.tv_surrounding_nas;
      TextviewTF tvSurroundingNas = ViewBindings.findChildViewById(rootView, id);
      if (tvSurroundingNas == null) {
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

      // Runs only once all twenty-one lookups returned non-null views. The root cast throws
      // ClassCastException if the tree's root is not a RelativeLayout.
      return new NetworkTopologyTierOneWithSurroundingNasBinding((RelativeLayout) rootView,
          flRightNas, ivAddNetwork, ivDashboardTierOneEdit, ivDottedLine, ivLeftNas, ivMiddleNas,
          ivRightNas, llLeftNas, llLeftNasBackground, llMiddleNas, llRightNasBackground,
          llSurroundingNasSingle, rvHortLineLeft, surroundingNasItemImageview,
          surroundingNasItemTextview, tvLeftNasName, tvMiddleNasName, tvRightNasName, tvSurroundingNas,
          vertLineBelowHome, viewDashboardTierOneEdit);
    }
    // Reached only via break, with id holding the first missing ID in lookup order.
    // getResourceName renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException that names the resource, so bind never
    // returns a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
