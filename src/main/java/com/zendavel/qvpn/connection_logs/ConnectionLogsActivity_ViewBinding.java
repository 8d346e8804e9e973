/*
 * Binds the connection-logs screen's three spinners, its list and four title text views onto the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as the lookup root, and the two-argument one looks each id up under the
 * given view. findRequiredViewAsType throws if a required view is missing or has another type, so
 * every layout given here must contain all eight ids. unbind must run at most once per binding.
 */
package com.zendavel.qvpn.connection_logs;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class ConnectionLogsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private ConnectionLogsActivity target;

  public ConnectionLogsActivity_ViewBinding(ConnectionLogsActivity target) {
    // The decor view contains the whole window, so each id is found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectionLogsActivity_ViewBinding(ConnectionLogsActivity target, View source) {
    this.target = target;

    target.mSpnConnLogVpnType = Utils.findRequiredViewAsType(source, R.id.spn_conn_log_vpn_type, "field 'mSpnConnLogVpnType'", Spinner.class);
    target.mSpnConnLogTimeType = Utils.findRequiredViewAsType(source, R.id.spn_conn_log_time_type, "field 'mSpnConnLogTimeType'", Spinner.class);
    target.mSpnConnLogTypeType = Utils.findRequiredViewAsType(source, R.id.spn_conn_log_type_type, "field 'mSpnConnLogTypeType'", Spinner.class);
    target.mRvConnLogs = Utils.findRequiredViewAsType(source, R.id.rv_conn_logs, "field 'mRvConnLogs'", RecyclerView.class);
    target.mTvConnLogVpnTitle = Utils.findRequiredViewAsType(source, R.id.tv_conn_log_vpn_title, "field 'mTvConnLogVpnTitle'", TextviewTF.class);
    target.mTvConnLogTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_conn_log_time_title, "field 'mTvConnLogTimeTitle'", TextviewTF.class);
    target.mTvConnLogTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_conn_log_type_title, "field 'mTvConnLogTypeTitle'", TextviewTF.class);
    target.mTvConnectionLogTitle = Utils.findRequiredViewAsType(source, R.id.tv_connection_log_title, "field 'mTvConnectionLogTitle'", TextviewTF.class);
  }

  @Override
  public void unbind() {
    ConnectionLogsActivity target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    target.mSpnConnLogVpnType = null;
    target.mSpnConnLogTimeType = null;
    target.mSpnConnLogTypeType = null;
    target.mRvConnLogs = null;
    target.mTvConnLogVpnTitle = null;
    target.mTvConnLogTimeTitle = null;
    target.mTvConnLogTypeTitle = null;
    target.mTvConnectionLogTitle = null;
  }
}
