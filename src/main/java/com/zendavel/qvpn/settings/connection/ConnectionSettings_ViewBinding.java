/*
 * Connects ConnectionSettings to its layout. It looks up each required view by id under a root
 * view, casts it to the field's type and assigns it. It also routes reset-button clicks to
 * onResetAllClicked through a debouncing listener. unbind reverses this: it nulls every field,
 * detaches the click listener, and may be called only once.
 */
package com.zendavel.qvpn.settings.connection;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public class ConnectionSettings_ViewBinding implements Unbinder {
  private ConnectionSettings target;

  /**
   * Keeps the reset button reference so that unbind can detach its click listener after the
   * target's field has been cleared.
   */
  private View view2131296420;

  public ConnectionSettings_ViewBinding(ConnectionSettings target) {
    // Uses the window's decor view as the root, so the layout must already be set on the window or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectionSettings_ViewBinding(final ConnectionSettings target, View source) {
    this.target = target;

    View view;
    target.mSwitchTunnelNotResponding = Utils.findRequiredViewAsType(source, R.id.s_tunnel_not_responding, "field 'mSwitchTunnelNotResponding'", Switch.class);
    target.mSwitchRetryDisconnected = Utils.findRequiredViewAsType(source, R.id.s_retry_disconnected, "field 'mSwitchRetryDisconnected'", Switch.class);
    target.mSwitchConnectAppStarts = Utils.findRequiredViewAsType(source, R.id.s_connect_when_app_starts, "field 'mSwitchConnectAppStarts'", Switch.class);
    target.mSwitchSystemStarts = Utils.findRequiredViewAsType(source, R.id.s_connect_when_system_starts, "field 'mSwitchSystemStarts'", Switch.class);
    target.mSwitchDontSaveLogs = Utils.findRequiredViewAsType(source, R.id.s_dont_save_logs, "field 'mSwitchDontSaveLogs'", Switch.class);
    target.mSpinnerMaxTime = Utils.findRequiredViewAsType(source, R.id.spinner_max_time_for_tunnel_disconnection, "field 'mSpinnerMaxTime'", Spinner.class);
    // findRequiredView fails when the id is missing; the description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mResetAll' and method 'onResetAllClicked'");
    target.mResetAll = Utils.castView(view, R.id.btn_apply, "field 'mResetAll'", ButtonTF.class);
    view2131296420 = view;
    // ButterKnife's debouncing listener drops further clicks posted in the same frame, so a double
    // tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectionSettings target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchTunnelNotResponding = null;
    target.mSwitchRetryDisconnected = null;
    target.mSwitchConnectAppStarts = null;
    target.mSwitchSystemStarts = null;
    target.mSwitchDontSaveLogs = null;
    target.mSpinnerMaxTime = null;
    target.mResetAll = null;

    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
