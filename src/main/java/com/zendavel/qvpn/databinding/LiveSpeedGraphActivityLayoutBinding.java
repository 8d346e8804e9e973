/*
 * Binds the live speed graph layout: a RelativeLayout root holding one bar chart view from the
 * charting library. inflate produces the tree and bind checks that the chart is present before
 * building the binding.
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

import com.github.mikephil.charting.charts.BarChart;
import com.zendavel.qvpn.R;

public final class LiveSpeedGraphActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The chart view that callers feed data into. It is taken from the inflated tree, not created
   * here.
   */
  @NonNull
  public final BarChart liveSpeedGraphBarChart;

  private LiveSpeedGraphActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BarChart liveSpeedGraphBarChart) {
    this.rootView = rootView;
    this.liveSpeedGraphBarChart = liveSpeedGraphBarChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSpeedGraphActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSpeedGraphActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters at this point; it is attached in the
    // next step, and only if requested.
    View root = inflater.inflate(R.layout.live_speed_graph_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSpeedGraphActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means any failure reports live_speed_graph_bar_chart by resource name.
    missingId: {
      id = R.id.live_speed_graph_bar_chart;
      BarChart liveSpeedGraphBarChart = ViewBindings.findChildViewById(rootView, id);
      if (liveSpeedGraphBarChart == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new LiveSpeedGraphActivityLayoutBinding((RelativeLayout) rootView,
          liveSpeedGraphBarChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
