/*
 * Binds the open_street_map_fragment layout: a FrameLayout root holding a Mapbox MapView and two
 * LinearLayout panels, one for loading and one for an unsupported map. inflate hands the root to
 * bind, which finds the three children by id and throws naming the first one missing.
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

import com.mapbox.maps.MapView;
import com.zendavel.qvpn.R;

public final class OpenStreetMapFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final FrameLayout flOsmContainer;

  @NonNull
  public final LinearLayout llMapLoading;

  @NonNull
  public final LinearLayout llMapboxNotSupport;

  /**
   * MapView class from the Mapbox maps library, found by id like the other children.
   */
  @NonNull
  public final MapView openStreetMap;

  private OpenStreetMapFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOsmContainer, @NonNull LinearLayout llMapLoading,
      @NonNull LinearLayout llMapboxNotSupport, @NonNull MapView openStreetMap) {
    this.rootView = rootView;
    this.flOsmContainer = flOsmContainer;
    this.llMapLoading = llMapLoading;
    this.llMapboxNotSupport = llMapboxNotSupport;
    this.openStreetMap = openStreetMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenStreetMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenStreetMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the parent only shapes its
    // layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.open_street_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenStreetMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, so no lookup is needed; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout flOsmContainer = (FrameLayout) rootView;

      id = R.id.ll_map_loading;
      LinearLayout llMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (llMapLoading == null) {
        break missingId;
      }

      id = R.id.ll_mapbox_not_support;
      LinearLayout llMapboxNotSupport = ViewBindings.findChildViewById(rootView, id);
      if (llMapboxNotSupport == null) {
        break missingId;
      }

      id = R.id.open_street_map;
      MapView openStreetMap = ViewBindings.findChildViewById(rootView, id);
      if (openStreetMap == null) {
        break missingId;
      }

      return new OpenStreetMapFragmentBinding((FrameLayout) rootView, flOsmContainer, llMapLoading,
          llMapboxNotSupport, openStreetMap);
    }
    // id holds the first failed lookup. For example, it is R.id.ll_mapbox_not_support if
    // ll_map_loading was found but that panel was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
