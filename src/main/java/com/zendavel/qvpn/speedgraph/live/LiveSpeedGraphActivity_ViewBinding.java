/*
 * Binds the seven views of the live speed graph screen into the activity's fields and clears them
 * again. The one-argument constructor uses the window's decor view as the search root and hands
 * off to the two-argument constructor. That constructor looks up each view by resource id with
 * ButterKnife's findRequiredViewAsType, which throws if a view is missing or of another type.
 * unbind may run only once per binding.
 */
package com.zendavel.qvpn.speedgraph.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class LiveSpeedGraphActivity_ViewBinding implements Unbinder {
  private LiveSpeedGraphActivity target;

  public LiveSpeedGraphActivity_ViewBinding(LiveSpeedGraphActivity target) {
    // The decor view is only complete once the activity's content view is set, so this constructor
    // must run after setContentView or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LiveSpeedGraphActivity_ViewBinding(LiveSpeedGraphActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all seven ids with matching view
    // classes; the string names the field in the exception message.
    target.mLiveSpeedGraphUploadSpeedTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_upload_speed_textview, "field 'mLiveSpeedGraphUploadSpeedTextview'", TextviewTF.class);
    target.mLiveSpeedGraphDownloadSpeedTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_download_speed_textview, "field 'mLiveSpeedGraphDownloadSpeedTextview'", TextviewTF.class);
    target.mSpeedGraph = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_bar_chart, "field 'mSpeedGraph'", BarChart.class);
    target.mLiveSpeedGraphUploadMetricTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_upload_metric_textview, "field 'mLiveSpeedGraphUploadMetricTextview'", TextviewTF.class);
    target.mLiveSpeedGraphDownloadMetricTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_download_metric_textview, "field 'mLiveSpeedGraphDownloadMetricTextview'", TextviewTF.class);
    target.mLiveSpeedGraphNasIpAndLocationTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_nas_ip_and_location_textview, "field 'mLiveSpeedGraphNasIpAndLocationTextview'", TextviewTF.class);
    target.mLiveSpeedGraphNasNameTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_nas_name_textview, "field 'mLiveSpeedGraphNasNameTextview'", TextviewTF.class);
  }

  @Override
  public void unbind() {
    LiveSpeedGraphActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so a second unbind call hits the
    // null check above and throws instead of running again.
    this.target = null;

    target.mLiveSpeedGraphUploadSpeedTextview = null;
    target.mLiveSpeedGraphDownloadSpeedTextview = null;
    target.mSpeedGraph = null;
    target.mLiveSpeedGraphUploadMetricTextview = null;
    target.mLiveSpeedGraphDownloadMetricTextview = null;
    target.mLiveSpeedGraphNasIpAndLocationTextview = null;
    target.mLiveSpeedGraphNasNameTextview = null;
  }
}
