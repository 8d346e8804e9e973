/*
 * Binds a layout of a filter button and a RecyclerView inside a RelativeLayout root. bind finds
 * the button and then the list, and throws naming whichever is missing first. Both inflate
 * overloads inflate the layout and then go through bind.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public final class LayoutQvpnCloudDevicesRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnFilter;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutQvpnCloudDevicesRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTF btnFilter, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQvpnCloudDevicesRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQvpnCloudDevicesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches, so the returned binding
    // wraps the inflated root even when it is added to the parent below.
    View root = inflater.inflate(R.layout.layout_qvpn_cloud_devices_recycler_view, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQvpnCloudDevicesRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_filter;
      ButtonTF btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      // Checked only once the filter button was found; if both are missing, the exception names
      // R.id.btn_filter instead.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutQvpnCloudDevicesRecyclerViewBinding((RelativeLayout) rootView, btnFilter,
          recyclerView);
    }
    // getResourceName turns the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
