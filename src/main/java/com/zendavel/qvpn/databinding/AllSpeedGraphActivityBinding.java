/*
 * Wraps the all_speed_graph_activity layout in a typed holder: a LinearLayout root with a graph
 * container and two included sub-layouts. The inflate overloads inflate without attaching,
 * optionally add the root to parent, and pass it to bind. bind finds the container first, then
 * each include by ID, wrapping each include's view in its own binding class through that class's
 * bind. It throws an exception naming the first ID that was not found.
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

public final class AllSpeedGraphActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout allSpeedGraphContainer;

  /**
   * Holds the nested binding for the included speed-info layout rather than a raw view, so the
   * views inside the include are reached through this field.
   */
  @NonNull
  public final IncludeLayoutSpeedGraphInfoLayoutBinding includedSpecificNasSpeedContainer;

  @NonNull
  public final DownloadUploadMetricBinding includedUploadAllNasDownloadContainer;

  private AllSpeedGraphActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout allSpeedGraphContainer,
      @NonNull IncludeLayoutSpeedGraphInfoLayoutBinding includedSpecificNasSpeedContainer,
      @NonNull DownloadUploadMetricBinding includedUploadAllNasDownloadContainer) {
    this.rootView = rootView;
    this.allSpeedGraphContainer = allSpeedGraphContainer;
    this.includedSpecificNasSpeedContainer = includedSpecificNasSpeedContainer;
    this.includedUploadAllNasDownloadContainer = includedUploadAllNasDownloadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllSpeedGraphActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllSpeedGraphActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachment happens once through addView and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.all_speed_graph_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSpeedGraphActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_speed_graph_container;
      FrameLayout allSpeedGraphContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSpeedGraphContainer == null) {
        break missingId;
      }

      id = R.id.included_specific_nas_speed_container;
      // The include is fetched as a plain View and then handed to the nested binding's bind, which
      // resolves the views inside it.
      View includedSpecificNasSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (includedSpecificNasSpeedContainer == null) {
        break missingId;
      }
      // The nested binding is built right away, before the next ID is checked.
      IncludeLayoutSpeedGraphInfoLayoutBinding binding_includedSpecificNasSpeedContainer = IncludeLayoutSpeedGraphInfoLayoutBinding.bind(includedSpecificNasSpeedContainer);

      id = R.id.included_upload_all_nas_download_container;
      View includedUploadAllNasDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (includedUploadAllNasDownloadContainer == null) {
        break missingId;
      }
      DownloadUploadMetricBinding binding_includedUploadAllNasDownloadContainer = DownloadUploadMetricBinding.bind(includedUploadAllNasDownloadContainer);

      return new AllSpeedGraphActivityBinding((LinearLayout) rootView, allSpeedGraphContainer,
          binding_includedSpecificNasSpeedContainer, binding_includedUploadAllNasDownloadContainer);
    }
    // Example: if the upload/download include is missing, the first two lookups succeed, id stays
    // R.id.included_upload_all_nas_download_container, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
