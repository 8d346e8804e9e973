/*
 * Binds LogSettingsActivity's annotated fields to views under a root view, using ButterKnife
 * helpers. It also routes clicks on the send and clear buttons to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. findRequiredView throws when an id is
 * absent or the view has the wrong type, so the layout must contain every id used here. unbind
 * nulls the fields and removes both click listeners, and it works only once: a second call throws
 * IllegalStateException.
 */
package com.zendavel.qvpn.settings.log;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class LogSettingsActivity_ViewBinding implements Unbinder {
  private LogSettingsActivity target;

  private View viewSendLog;

  private View viewClearAllLogs;

  public LogSettingsActivity_ViewBinding(LogSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogSettingsActivity_ViewBinding(final LogSettingsActivity target, View source) {
    this.target = target;

    target.mSEnableLogs = Utils.findRequiredViewAsType(source, R.id.s_enable_logs, "field 'mSEnableLogs'", Switch.class);
    target.mTvLogDescription = Utils.findRequiredViewAsType(source, R.id.tv_log_description, "field 'mTvLogDescription'", TextviewTF.class);
    target.mSpnMaxLogSize = Utils.findRequiredViewAsType(source, R.id.spn_max_log_size, "field 'mSpnMaxLogSize'", Spinner.class);
    target.mEtLogTime = Utils.findRequiredViewAsType(source, R.id.et_log_time, "field 'mEtLogTime'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_log, "field 'mBtnSendLog' and method 'onViewClicked'");
    target.mBtnSendLog = Utils.castView(view, R.id.btn_send_log, "field 'mBtnSendLog'", ButtonTF.class);
    viewSendLog = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The clear button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_clear_all_logs, "method 'onViewClicked'");
    viewClearAllLogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LogSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSEnableLogs = null;
    target.mTvLogDescription = null;
    target.mSpnMaxLogSize = null;
    target.mEtLogTime = null;
    target.mBtnSendLog = null;

    viewSendLog.setOnClickListener(null);
    viewSendLog = null;
    viewClearAllLogs.setOnClickListener(null);
    viewClearAllLogs = null;
  }
}
