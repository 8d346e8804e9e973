/*
 * Wraps the view tree of the activity_filter_sort layout and exposes each of its 18 id-bearing
 * child views as a typed, non-null public field. Callers either inflate, which creates the tree
 * and passes its root to bind, or call bind on a tree they already hold. bind resolves every id in
 * a fixed order. It then either builds the binding through the private constructor or throws,
 * naming the first id it could not find, so a returned binding never has a null field.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Every field is final and set once through bind, so a binding stays tied to the tree it was built
 * from; inflating the layout again needs a new binding.
 */
public final class ActivityFilterSortBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, already cast to RelativeLayout; it is kept private and reached
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnApply;

  @NonNull
  public final RelativeLayout filterGroupContainer;

  @NonNull
  public final LinearLayout llQids;

  @NonNull
  public final Switch sGrpByUserId;

  @NonNull
  public final Switch sVpnEnable;

  @NonNull
  public final View seperator;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextviewTF tvFilter;

  @NonNull
  public final TextviewTF tvGrpByUserId;

  @NonNull
  public final TextviewTF tvSortBy;

  @NonNull
  public final TextviewTF tvSortByLatHl;

  @NonNull
  public final TextviewTF tvSortByLatLh;

  @NonNull
  public final TextviewTF tvSortByNameAz;

  @NonNull
  public final TextviewTF tvSortByNameZa;

  @NonNull
  public final TextviewTF tvSortByNetworkSegment;

  @NonNull
  public final TextviewTF tvSortByRecConn;

  @NonNull
  public final TextviewTF tvVpnEnabled;

  @NonNull
  public final View viewHideClick;

  /**
   * Stores its arguments without checking them; it is private, so bind, which null-checks every
   * lookup first, is the only way in.
   */
  private ActivityFilterSortBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF btnApply,
      @NonNull RelativeLayout filterGroupContainer, @NonNull LinearLayout llQids,
      @NonNull Switch sGrpByUserId, @NonNull Switch sVpnEnable, @NonNull View seperator,
      @NonNull ScrollView svContainer, @NonNull TextviewTF tvFilter, @NonNull TextviewTF tvGrpByUserId,
      @NonNull TextviewTF tvSortBy, @NonNull TextviewTF tvSortByLatHl,
      @NonNull TextviewTF tvSortByLatLh, @NonNull TextviewTF tvSortByNameAz,
      @NonNull TextviewTF tvSortByNameZa, @NonNull TextviewTF tvSortByNetworkSegment,
      @NonNull TextviewTF tvSortByRecConn, @NonNull TextviewTF tvVpnEnabled,
      @NonNull View viewHideClick) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.filterGroupContainer = filterGroupContainer;
    this.llQids = llQids;
    this.sGrpByUserId = sGrpByUserId;
    this.sVpnEnable = sVpnEnable;
    this.seperator = seperator;
    this.svContainer = svContainer;
    this.tvFilter = tvFilter;
    this.tvGrpByUserId = tvGrpByUserId;
    this.tvSortBy = tvSortBy;
    this.tvSortByLatHl = tvSortByLatHl;
    this.tvSortByLatLh = tvSortByLatLh;
    this.tvSortByNameAz = tvSortByNameAz;
    this.tvSortByNameZa = tvSortByNameZa;
    this.tvSortByNetworkSegment = tvSortByNetworkSegment;
    this.tvSortByRecConn = tvSortByRecConn;
    this.tvVpnEnabled = tvVpnEnabled;
    this.viewHideClick = viewHideClick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the new root gets no LayoutParams from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityFilterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is what
    // bind needs; a non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_filter_sort, parent, false);
    // attachToParent true requires a non-null parent; the root is then appended as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 18 ids under rootView one at a time in the order below and stops at the first
   * that is missing, so the error names that earliest one even if later ids are missing too.
   */
  @NonNull
  public static ActivityFilterSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves this block and falls through to the throw below; the block can only end
    // normally by returning, so reaching the throw means a lookup failed.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id of the view
      // that was not found.
      id = R.id.btn_apply;
      // The lookup's generic result is cast to the variable's type on assignment, so a view with
      // this id but of another class fails with ClassCastException here rather than with the
      // missing-id error.
      ButtonTF btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // Example: if btn_apply is found but filter_group_container is not, the break leaves id
      // equal to R.id.filter_group_container and the message ends in id/filter_group_container.
      id = R.id.filter_group_container;
      RelativeLayout filterGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterGroupContainer == null) {
        break missingId;
      }

      id = R.id.ll_qids;
      LinearLayout llQids = ViewBindings.findChildViewById(rootView, id);
      if (llQids == null) {
        break missingId;
      }

      id = R.id.s_grp_by_user_id;
      Switch sGrpByUserId = ViewBindings.findChildViewById(rootView, id);
      if (sGrpByUserId == null) {
        break missingId;
      }

      id = R.id.s_vpn_enable;
      Switch sVpnEnable = ViewBindings.findChildViewById(rootView, id);
      if (sVpnEnable == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextviewTF tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_grp_by_user_id;
      TextviewTF tvGrpByUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvGrpByUserId == null) {
        break missingId;
      }

      id = R.id.tv_sort_by;
      TextviewTF tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_lat_hl;
      TextviewTF tvSortByLatHl = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByLatHl == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_lat_lh;
      TextviewTF tvSortByLatLh = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByLatLh == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_name_az;
      TextviewTF tvSortByNameAz = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByNameAz == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_name_za;
      TextviewTF tvSortByNameZa = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByNameZa == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_network_segment;
      TextviewTF tvSortByNetworkSegment = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByNetworkSegment == null) {
        break missingId;
      }

      id = R.id.tv_sort_by_rec_conn;
      TextviewTF tvSortByRecConn = ViewBindings.findChildViewById(rootView, id);
      if (tvSortByRecConn == null) {
        break missingId;
      }

      id = R.id.tv_vpn_enabled;
      TextviewTF tvVpnEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnEnabled == null) {
        break missingId;
      }

      id = R.id.view_hide_click;
      View viewHideClick = ViewBindings.findChildViewById(rootView, id);
      if (viewHideClick == null) {
        break missingId;
      }

      // This line is reached only when all 18 lookups succeed; the cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new ActivityFilterSortBinding((RelativeLayout) rootView, btnApply,
          filterGroupContainer, llQids, sGrpByUserId, sVpnEnable, seperator, svContainer, tvFilter,
          tvGrpByUserId, tvSortBy, tvSortByLatHl, tvSortByLatLh, tvSortByNameAz, tvSortByNameZa,
          tvSortByNetworkSegment, tvSortByRecConn, tvVpnEnabled, viewHideClick);
    }
    // getResourceName gives the package:type/entry name of the id still held in id, which becomes
    // the text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
