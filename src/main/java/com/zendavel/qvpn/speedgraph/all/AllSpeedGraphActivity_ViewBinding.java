/*
 * Connects an AllSpeedGraphActivity to its layout. The two-argument constructor looks up each
 * required view under the given root and stores it in the activity's fields. It also wires the VPN
 * spinner and the time-period spinner so their selections reach onNasSelected and
 * onTimePeriodSelected. unbind undoes all of this by clearing every field and removing both
 * spinner listeners. Construction must come after the content view is set, because any missing
 * view makes the lookup throw.
 */
package com.zendavel.qvpn.speedgraph.all;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class AllSpeedGraphActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected and rejected.
   */
  private AllSpeedGraphActivity target;

  /**
   * Kept so that unbind can detach the listener, because the anonymous listener holds a reference
   * to the activity.
   */
  private View vpnTypeView;

  private View timeTypeView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public AllSpeedGraphActivity_ViewBinding(AllSpeedGraphActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllSpeedGraphActivity_ViewBinding(final AllSpeedGraphActivity target, View source) {
    this.target = target;

    target.mVpnSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.vpn_spinner_container, "field 'mVpnSpinnerContainer'", ViewGroup.class);
    target.mTvConnLogVpnTitle = Utils.findRequiredViewAsType(source, R.id.tv_conn_log_vpn_title, "field 'mTvConnLogVpnTitle'", TextviewTF.class);
    // The view is looked up as a plain View and then cast, so the same reference can receive the
    // listener; castView throws if it is not a Spinner, and the description string names the field
    // and method in the failure message.
    View view = Utils.findRequiredView(source, R.id.spn_conn_log_vpn_type, "field 'mSpnConnLogVpnType' and method 'onNasSelected'");
    target.mSpnConnLogVpnType = Utils.castView(view, R.id.spn_conn_log_vpn_type, "field 'mSpnConnLogVpnType'", Spinner.class);
    vpnTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onNasSelected(p0, p1, p2, p3);
      }

      // Losing the selection does nothing; only real selections are forwarded to the activity.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mTvConnLogTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_conn_log_time_title, "field 'mTvConnLogTimeTitle'", TextviewTF.class);
    View view1 = Utils.findRequiredView(source, R.id.spn_conn_log_time_type, "field 'mSpnConnLogTimeType' and method 'onTimePeriodSelected'");
    target.mSpnConnLogTimeType = Utils.castView(view1, R.id.spn_conn_log_time_type, "field 'mSpnConnLogTimeType'", Spinner.class);
    timeTypeView = view1;
    ((AdapterView<?>) view1).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onTimePeriodSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mLlVpnTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_vpn_time_container, "field 'mLlVpnTimeContainer'", LinearLayout.class);
    target.mLiveSpeedGraphNasIpAndLocationTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_nas_ip_and_location_textview, "field 'mLiveSpeedGraphNasIpAndLocationTextview'", TextviewTF.class);
    target.mLiveSpeedGraphNasNameTextview = Utils.findRequiredViewAsType(source, R.id.live_speed_graph_nas_name_textview, "field 'mLiveSpeedGraphNasNameTextview'", TextviewTF.class);
    target.mAllSpeedGraphContainer = Utils.findRequiredViewAsType(source, R.id.all_speed_graph_container, "field 'mAllSpeedGraphContainer'", ViewGroup.class);
    // These two containers are bound as plain View with no type check, so any view type with that
    // id is accepted.
    target.mIncludedAllNasUploadDownloadContainer = Utils.findRequiredView(source, R.id.included_upload_all_nas_download_container, "field 'mIncludedAllNasUploadDownloadContainer'");
    target.mIncludedSpecificNasUploadDownloadContainer = Utils.findRequiredView(source, R.id.included_specific_nas_speed_container, "field 'mIncludedSpecificNasUploadDownloadContainer'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so this instance counts as cleared before
    // the activity's fields are reset.
    AllSpeedGraphActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpnSpinnerContainer = null;
    target.mTvConnLogVpnTitle = null;
    target.mSpnConnLogVpnType = null;
    target.mTvConnLogTimeTitle = null;
    target.mSpnConnLogTimeType = null;
    target.mLlVpnTimeContainer = null;
    target.mLiveSpeedGraphNasIpAndLocationTextview = null;
    target.mLiveSpeedGraphNasNameTextview = null;
    target.mAllSpeedGraphContainer = null;
    target.mIncludedAllNasUploadDownloadContainer = null;
    target.mIncludedSpecificNasUploadDownloadContainer = null;

    ((AdapterView<?>) vpnTypeView).setOnItemSelectedListener(null);
    vpnTypeView = null;
    ((AdapterView<?>) timeTypeView).setOnItemSelectedListener(null);
    timeTypeView = null;
  }
}
