/*
 * Binds the map layout, whose FrameLayout root doubles as the map container and which holds a
 * loading view underneath. The inflate overloads inflate the layout and pass the root to bind.
 * bind needs exactly one child lookup, and it throws with the id's resource name when that view is
 * absent.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class GoogleMapLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGoogleMapContainer;

  @NonNull
  public final LinearLayout llMapLoading;

  private GoogleMapLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flGoogleMapContainer, @NonNull LinearLayout llMapLoading) {
    this.rootView = rootView;
    this.flGoogleMapContainer = flGoogleMapContainer;
    this.llMapLoading = llMapLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleMapLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the map container.
    FrameLayout flGoogleMapContainer = (FrameLayout) rootView;

    // findChildViewById searches below the root, so ll_map_loading must be a descendant and cannot
    // be the root itself.
    int id = R.id.ll_map_loading;
    LinearLayout llMapLoading = ViewBindings.findChildViewById(rootView, id);
    if (llMapLoading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and flGoogleMapContainer are the same object, so getRoot and the container field
    // return one view.
    return new GoogleMapLayoutBinding((FrameLayout) rootView, flGoogleMapContainer, llMapLoading);
  }
}
