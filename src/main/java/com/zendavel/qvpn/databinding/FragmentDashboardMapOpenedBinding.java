/*
 * Wraps an inflated fragment_dashboard_map_opened layout whose root is a RelativeLayout and
 * exposes its single required child, fl_map_container. inflate creates the view tree and hands it
 * to bind, which either returns a binding with that child resolved or throws naming the missing
 * id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class FragmentDashboardMapOpenedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMapContainer;

  private FragmentDashboardMapOpenedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMapContainer) {
    this.rootView = rootView;
    this.flMapContainer = flMapContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardMapOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardMapOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null only when
    // attachToParent is true. bind then receives the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_dashboard_map_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardMapOpenedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_map_container;
      FrameLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMapContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even though the child was found.
      return new FragmentDashboardMapOpenedBinding((RelativeLayout) rootView, flMapContainer);
    }
    // getResourceName turns the failing id into a readable package:id/fl_map_container style name,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
