/*
 * Binds FilterSortActivity's views to its fields and routes their clicks to its methods, and
 * unbind undoes all of it. The constructor looks up each view by id in the given root, fails at
 * once if one is missing, and casts it to the field's type. It keeps every view that gets a click
 * listener in a private field so that unbind can detach the listener. The six sort views go into
 * mTvSortOptions in the fixed order the activity relies on for option numbers.
 */
package com.zendavel.qvpn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class FilterSortActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private FilterSortActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove it; they are kept
   * here because the name sort views and the apply button have no single field in the activity.
   */
  private View viewSortByRecConn;

  private View viewSortByLatLh;

  private View viewSortByLatHl;

  private View viewSortByNetworkSegment;

  private View viewSortByNameAz;

  private View viewApply;

  private View viewSortByNameZa;

  public FilterSortActivity_ViewBinding(FilterSortActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FilterSortActivity_ViewBinding(final FilterSortActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from source; the quoted text names the
    // field or method in that error.
    target.mLlQids = Utils.findRequiredViewAsType(source, R.id.ll_qids, "field 'mLlQids'", LinearLayout.class);
    target.mSGrpByUsrId = Utils.findRequiredViewAsType(source, R.id.s_grp_by_user_id, "field 'mSGrpByUsrId'", Switch.class);
    target.mSVpnEnabled = Utils.findRequiredViewAsType(source, R.id.s_vpn_enable, "field 'mSVpnEnabled'", Switch.class);
    // The overlay is bound as a plain View, with no cast.
    target.mViewHideClick = Utils.findRequiredView(source, R.id.view_hide_click, "field 'mViewHideClick'");
    // One lookup serves both the field and the click handler, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_sort_by_rec_conn, "field 'mTvSortByRecConn' and method 'sortOptionsClicked'");
    target.mTvSortByRecConn = Utils.castView(view, R.id.tv_sort_by_rec_conn, "field 'mTvSortByRecConn'", TextviewTF.class);
    viewSortByRecConn = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on one still being handled,
    // which keeps a fast double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortOptionsClicked(clicked);
      }
    });
    target.mFilterGroupContainer = Utils.findRequiredViewAsType(source, R.id.filter_group_container, "field 'mFilterGroupContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort_by_lat_lh, "field 'mTvSortByLatLh' and method 'sortOptionsClicked'");
    target.mTvSortByLatLh = Utils.castView(view, R.id.tv_sort_by_lat_lh, "field 'mTvSortByLatLh'", TextviewTF.class);
    viewSortByLatLh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortOptionsClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_by_lat_hl, "field 'mTvSortByLatHl' and method 'sortOptionsClicked'");
    target.mTvSortByLatHl = Utils.castView(view, R.id.tv_sort_by_lat_hl, "field 'mTvSortByLatHl'", TextviewTF.class);
    viewSortByLatHl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortOptionsClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_by_network_segment, "field 'mTvSortByNetworkSegment' and method 'sortOptionsClicked'");
    target.mTvSortByNetworkSegment = Utils.castView(view, R.id.tv_sort_by_network_segment, "field 'mTvSortByNetworkSegment'", TextviewTF.class);
    viewSortByNetworkSegment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortOptionsClicked(clicked);
      }
    });
    // The apply button has no field and is only bound to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // The name sort views are bound only to the handler here and appear again in mTvSortOptions
    // below.
    view = Utils.findRequiredView(source, R.id.tv_sort_by_name_az, "method 'sortOptionsClicked'");
    viewSortByNameAz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortOptionsClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_by_name_za, "method 'sortOptionsClicked'");
    viewSortByNameZa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortOptionsClicked(clicked);
      }
    });
    // The list order must stay tv_sort_by_name_az, name_za, lat_lh, lat_hl, rec_conn,
    // network_segment, because the activity treats each position as a sort option number. Every
    // lookup is required, so none is null and the list always holds six views.
    target.mTvSortOptions = Utils.listFilteringNull(
        Utils.<TextviewTF>findRequiredViewAsType(source, R.id.tv_sort_by_name_az, "field 'mTvSortOptions'", TextviewTF.class), 
        Utils.<TextviewTF>findRequiredViewAsType(source, R.id.tv_sort_by_name_za, "field 'mTvSortOptions'", TextviewTF.class), 
        Utils.<TextviewTF>findRequiredViewAsType(source, R.id.tv_sort_by_lat_lh, "field 'mTvSortOptions'", TextviewTF.class), 
        Utils.<TextviewTF>findRequiredViewAsType(source, R.id.tv_sort_by_lat_hl, "field 'mTvSortOptions'", TextviewTF.class), 
        Utils.<TextviewTF>findRequiredViewAsType(source, R.id.tv_sort_by_rec_conn, "field 'mTvSortOptions'", TextviewTF.class), 
        Utils.<TextviewTF>findRequiredViewAsType(source, R.id.tv_sort_by_network_segment, "field 'mTvSortOptions'", TextviewTF.class));
  }

  @Override
  public void unbind() {
    FilterSortActivity target = this.target;
    // A second unbind throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.mLlQids = null;
    target.mSGrpByUsrId = null;
    target.mSVpnEnabled = null;
    target.mViewHideClick = null;
    target.mTvSortByRecConn = null;
    target.mFilterGroupContainer = null;
    target.mTvSortByLatLh = null;
    target.mTvSortByLatHl = null;
    target.mTvSortByNetworkSegment = null;
    target.mTvSortOptions = null;

    // Each stored view loses its listener before its reference is dropped, so the anonymous
    // listeners no longer point at the activity.
    viewSortByRecConn.setOnClickListener(null);
    viewSortByRecConn = null;
    viewSortByLatLh.setOnClickListener(null);
    viewSortByLatLh = null;
    viewSortByLatHl.setOnClickListener(null);
    viewSortByLatHl = null;
    viewSortByNetworkSegment.setOnClickListener(null);
    viewSortByNetworkSegment = null;
    viewSortByNameAz.setOnClickListener(null);
    viewSortByNameAz = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewSortByNameZa.setOnClickListener(null);
    viewSortByNameZa = null;
  }
}
