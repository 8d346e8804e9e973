/*
 * Holds typed references to a row layout's root LinearLayout, its icon ImageView and its
 * TextviewTF name view, so callers skip repeated lookups. Both inflate overloads build
 * R.layout.dashboard_surronding_nas_rv_row_item and pass the tree to bind. bind resolves each
 * child by id before it calls the private constructor, and it can also wrap a view inflated
 * elsewhere. A missing child ends in a NullPointerException, so a returned binding has every field
 * set.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class DashboardSurrondingNasRvRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRvSurroundingNasIcon;

  @NonNull
  public final TextviewTF tvRvSurroundingNasName;

  private DashboardSurrondingNasRvRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRvSurroundingNasIcon, @NonNull TextviewTF tvRvSurroundingNasName) {
    this.rootView = rootView;
    this.ivRvSurroundingNasIcon = ivRvSurroundingNasIcon;
    this.tvRvSurroundingNasName = tvRvSurroundingNasName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSurrondingNasRvRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSurrondingNasRvRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but always false, so the root takes its layout params from parent
    // and the call returns the inflated root rather than parent; bind needs that root, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dashboard_surronding_nas_rv_row_item, parent, false);
    // A true flag needs a non-null parent; the one-argument overload passes null with false and
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSurrondingNasRvRowItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view; with
    // both children absent, the message names iv_rv_surrounding_nas_icon.
    missingId: {
      id = R.id.iv_rv_surrounding_nas_icon;
      ImageView ivRvSurroundingNasIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRvSurroundingNasIcon == null) {
        break missingId;
      }

      id = R.id.tv_rv_surrounding_nas_name;
      TextviewTF tvRvSurroundingNasName = ViewBindings.findChildViewById(rootView, id);
      if (tvRvSurroundingNasName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DashboardSurrondingNasRvRowItemBinding((LinearLayout) rootView,
          ivRvSurroundingNasIcon, tvRvSurroundingNasName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
