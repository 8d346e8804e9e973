/*
 * Binds the speed graph info layout: two text views, the root container and an included
 * upload/download metric section that is wrapped in its own binding type. bind finds the included
 * container first and hands it to DownloadUploadMetricBinding.bind. It then checks the two text
 * views and throws with the resource name of the first one it cannot find.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class IncludeLayoutSpeedGraphInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding, not the included view, so callers reach the metric section's views
   * through it.
   */
  @NonNull
  public final DownloadUploadMetricBinding includedUploadDownloadContainer;

  @NonNull
  public final RelativeLayout liveSpeedGraphInfoContainer;

  @NonNull
  public final TextviewTF liveSpeedGraphNasIpAndLocationTextview;

  @NonNull
  public final TextviewTF liveSpeedGraphNasNameTextview;

  private IncludeLayoutSpeedGraphInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DownloadUploadMetricBinding includedUploadDownloadContainer,
      @NonNull RelativeLayout liveSpeedGraphInfoContainer,
      @NonNull TextviewTF liveSpeedGraphNasIpAndLocationTextview,
      @NonNull TextviewTF liveSpeedGraphNasNameTextview) {
    this.rootView = rootView;
    this.includedUploadDownloadContainer = includedUploadDownloadContainer;
    this.liveSpeedGraphInfoContainer = liveSpeedGraphInfoContainer;
    this.liveSpeedGraphNasIpAndLocationTextview = liveSpeedGraphNasIpAndLocationTextview;
    this.liveSpeedGraphNasNameTextview = liveSpeedGraphNasNameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutSpeedGraphInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutSpeedGraphInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching is done separately so that bind
    // gets the inflated root.
    View root = inflater.inflate(R.layout.include_layout_speed_graph_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutSpeedGraphInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.included_upload_download_container;
      // Looked up as a plain View and checked for null here, so a missing include is reported by
      // this method's message before the nested bind is tried.
      View includedUploadDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (includedUploadDownloadContainer == null) {
        break missingId;
      }
      DownloadUploadMetricBinding binding_includedUploadDownloadContainer = DownloadUploadMetricBinding.bind(includedUploadDownloadContainer);

      // The container field is the root itself, taken by cast because findChildViewById does not
      // match the root view. The constructor call below casts it again, so both fields hold the
      // same object.
      RelativeLayout liveSpeedGraphInfoContainer = (RelativeLayout) rootView;

      id = R.id.live_speed_graph_nas_ip_and_location_textview;
      TextviewTF liveSpeedGraphNasIpAndLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphNasIpAndLocationTextview == null) {
        break missingId;
      }

      // If the IP text view was found but this one is missing, the exception names
      // R.id.live_speed_graph_nas_name_textview.
      id = R.id.live_speed_graph_nas_name_textview;
      TextviewTF liveSpeedGraphNasNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphNasNameTextview == null) {
        break missingId;
      }

      return new IncludeLayoutSpeedGraphInfoLayoutBinding((RelativeLayout) rootView,
          binding_includedUploadDownloadContainer, liveSpeedGraphInfoContainer,
          liveSpeedGraphNasIpAndLocationTextview, liveSpeedGraphNasNameTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
