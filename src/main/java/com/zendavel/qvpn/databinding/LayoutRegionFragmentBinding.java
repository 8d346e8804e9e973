/*
 * Binds the region-settings layout to typed view references: a container for choosing a region,
 * three labels, a link text, a name text and a divider. The two inflate methods build the view
 * tree and pass its root to bind. bind looks up each child by ID and only returns a binding once
 * every one is found; otherwise it throws with the name of the first ID it could not find.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class LayoutRegionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutRegionSelection;

  @NonNull
  public final TextView lblRegion;

  @NonNull
  public final TextView lblRegionSetting;

  @NonNull
  public final TextView regionDescription;

  @NonNull
  public final TextView regionLink;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final View viewDivider1;

  /**
   * Private, so instances only come from bind, after every reference has been checked as non-null.
   */
  private LayoutRegionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutRegionSelection, @NonNull TextView lblRegion,
      @NonNull TextView lblRegionSetting, @NonNull TextView regionDescription,
      @NonNull TextView regionLink, @NonNull TextView regionName, @NonNull View viewDivider1) {
    this.rootView = rootView;
    this.layoutRegionSelection = layoutRegionSelection;
    this.lblRegion = lblRegion;
    this.lblRegionSetting = lblRegionSetting;
    this.regionDescription = regionDescription;
    this.regionLink = regionLink;
    this.regionName = regionName;
    this.viewDivider1 = viewDivider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutRegionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout
    // parameters for the root while the code decides separately whether to attach it.
    View root = inflater.inflate(R.layout.layout_region_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup a single failure exit. id is assigned before each
    // search, so at the break it still holds the ID that failed. For example, if lbl_region is
    // absent, id equals R.id.lbl_region and the exception message names that resource.
    missingId: {
      id = R.id.layout_region_selection;
      LinearLayout layoutRegionSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegionSelection == null) {
        break missingId;
      }

      id = R.id.lbl_region;
      TextView lblRegion = ViewBindings.findChildViewById(rootView, id);
      if (lblRegion == null) {
        break missingId;
      }

      id = R.id.lbl_region_setting;
      TextView lblRegionSetting = ViewBindings.findChildViewById(rootView, id);
      if (lblRegionSetting == null) {
        break missingId;
      }

      id = R.id.region_description;
      TextView regionDescription = ViewBindings.findChildViewById(rootView, id);
      if (regionDescription == null) {
        break missingId;
      }

      id = R.id.region_link;
      TextView regionLink = ViewBindings.findChildViewById(rootView, id);
      if (regionLink == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type fails with
      // ClassCastException, even when all children are present.
      return new LayoutRegionFragmentBinding((ConstraintLayout) rootView, layoutRegionSelection,
          lblRegion, lblRegionSetting, regionDescription, regionLink, regionName, viewDivider1);
    }
    // This line runs only after a break, and it turns the failing integer ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
