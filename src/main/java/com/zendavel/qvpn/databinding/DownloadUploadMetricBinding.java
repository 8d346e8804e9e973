/*
 * Binds a layout showing download and upload figures: a LinearLayout root and four TextviewTF
 * views for the speed and metric text of each direction. inflate builds
 * R.layout.download_upload_metric, attaches it to parent only on request, then defers to bind.
 * bind finds the four text views by id, stopping at the first one absent. The root is exposed
 * twice, as the private rootView returned by getRoot and as the public downloadUploadRootLayout.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class DownloadUploadMetricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view object as rootView, since bind fills both from one root.
   */
  @NonNull
  public final LinearLayout downloadUploadRootLayout;

  @NonNull
  public final TextviewTF liveSpeedGraphDownloadMetricTextview;

  @NonNull
  public final TextviewTF liveSpeedGraphDownloadSpeedTextview;

  @NonNull
  public final TextviewTF liveSpeedGraphUploadMetricTextview;

  @NonNull
  public final TextviewTF liveSpeedGraphUploadSpeedTextview;

  private DownloadUploadMetricBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downloadUploadRootLayout,
      @NonNull TextviewTF liveSpeedGraphDownloadMetricTextview,
      @NonNull TextviewTF liveSpeedGraphDownloadSpeedTextview,
      @NonNull TextviewTF liveSpeedGraphUploadMetricTextview,
      @NonNull TextviewTF liveSpeedGraphUploadSpeedTextview) {
    this.rootView = rootView;
    this.downloadUploadRootLayout = downloadUploadRootLayout;
    this.liveSpeedGraphDownloadMetricTextview = liveSpeedGraphDownloadMetricTextview;
    this.liveSpeedGraphDownloadSpeedTextview = liveSpeedGraphDownloadSpeedTextview;
    this.liveSpeedGraphUploadMetricTextview = liveSpeedGraphUploadMetricTextview;
    this.liveSpeedGraphUploadSpeedTextview = liveSpeedGraphUploadSpeedTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadUploadMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadUploadMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the explicit addView below attaches the root when
    // requested, and a null parent there would throw.
    View root = inflater.inflate(R.layout.download_upload_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadUploadMetricBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root by cast rather than by lookup, so it can never be reported as missing;
      // the cast throws ClassCastException if the root is not a LinearLayout, before any child is
      // checked.
      LinearLayout downloadUploadRootLayout = (LinearLayout) rootView;

      // Checks run download metric, download speed, upload metric, upload speed; with only the two
      // upload views absent, the message names live_speed_graph_upload_metric_textview.
      id = R.id.live_speed_graph_download_metric_textview;
      // A view with this id that is not a TextviewTF fails the implicit cast instead of reaching
      // the break.
      TextviewTF liveSpeedGraphDownloadMetricTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphDownloadMetricTextview == null) {
        break missingId;
      }

      id = R.id.live_speed_graph_download_speed_textview;
      TextviewTF liveSpeedGraphDownloadSpeedTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphDownloadSpeedTextview == null) {
        break missingId;
      }

      id = R.id.live_speed_graph_upload_metric_textview;
      TextviewTF liveSpeedGraphUploadMetricTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphUploadMetricTextview == null) {
        break missingId;
      }

      id = R.id.live_speed_graph_upload_speed_textview;
      TextviewTF liveSpeedGraphUploadSpeedTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphUploadSpeedTextview == null) {
        break missingId;
      }

      // rootView is cast a second time, so getRoot and downloadUploadRootLayout return the same
      // instance.
      return new DownloadUploadMetricBinding((LinearLayout) rootView, downloadUploadRootLayout,
          liveSpeedGraphDownloadMetricTextview, liveSpeedGraphDownloadSpeedTextview,
          liveSpeedGraphUploadMetricTextview, liveSpeedGraphUploadSpeedTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
