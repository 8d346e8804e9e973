/*
 * Binds the activity_log_settings layout: inflate creates the view tree and passes its root to
 * bind, while bind alone attaches to a tree the caller already has. bind looks up nine child ids
 * in turn. If all are present, it hands them with the root to the private constructor; otherwise
 * it throws naming the first id it could not find. The public fields are therefore never null on a
 * returned binding.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ActivityLogSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnClearAllLogs;

  @NonNull
  public final ButtonTF btnSendLog;

  @NonNull
  public final EditTextTF etLogTime;

  @NonNull
  public final Switch sEnableLogs;

  @NonNull
  public final Spinner spnMaxLogSize;

  @NonNull
  public final TextviewTF tvEnableLogs;

  @NonNull
  public final TextviewTF tvLogDescription;

  @NonNull
  public final TextviewTF tvLogTime;

  @NonNull
  public final TextviewTF tvMaxLogSize;

  /**
   * Private and unchecked: every argument must be a view that bind has already found, which is why
   * bind is the only caller.
   */
  private ActivityLogSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTF btnClearAllLogs, @NonNull ButtonTF btnSendLog,
      @NonNull EditTextTF etLogTime, @NonNull Switch sEnableLogs, @NonNull Spinner spnMaxLogSize,
      @NonNull TextviewTF tvEnableLogs, @NonNull TextviewTF tvLogDescription,
      @NonNull TextviewTF tvLogTime, @NonNull TextviewTF tvMaxLogSize) {
    this.rootView = rootView;
    this.btnClearAllLogs = btnClearAllLogs;
    this.btnSendLog = btnSendLog;
    this.etLogTime = etLogTime;
    this.sEnableLogs = sEnableLogs;
    this.spnMaxLogSize = spnMaxLogSize;
    this.tvEnableLogs = tvEnableLogs;
    this.tvLogDescription = tvLogDescription;
    this.tvLogTime = tvLogTime;
    this.tvMaxLogSize = tvMaxLogSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent, so the root is neither attached nor
   * given parent LayoutParams.
   */
  @NonNull
  public static ActivityLogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the inflated root rather than parent; attaching, if
    // asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_log_settings, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the nine lookups run in the order below and the first null result ends the search,
   * so only that id is reported.
   */
  @NonNull
  public static ActivityLogSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available to the error path after a
      // break.
      id = R.id.btn_clear_all_logs;
      ButtonTF btnClearAllLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllLogs == null) {
        break missingId;
      }

      id = R.id.btn_send_log;
      ButtonTF btnSendLog = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLog == null) {
        break missingId;
      }

      id = R.id.et_log_time;
      EditTextTF etLogTime = ViewBindings.findChildViewById(rootView, id);
      if (etLogTime == null) {
        break missingId;
      }

      // Example: with the three views above present and s_enable_logs absent, the break exits with
      // id set to R.id.s_enable_logs, and the error names that entry.
      id = R.id.s_enable_logs;
      Switch sEnableLogs = ViewBindings.findChildViewById(rootView, id);
      if (sEnableLogs == null) {
        break missingId;
      }

      id = R.id.spn_max_log_size;
      // The generic lookup is cast on assignment, so a view with this id that is not a Spinner
      // throws ClassCastException here.
      Spinner spnMaxLogSize = ViewBindings.findChildViewById(rootView, id);
      if (spnMaxLogSize == null) {
        break missingId;
      }

      id = R.id.tv_enable_logs;
      TextviewTF tvEnableLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableLogs == null) {
        break missingId;
      }

      id = R.id.tv_log_description;
      TextviewTF tvLogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDescription == null) {
        break missingId;
      }

      id = R.id.tv_log_time;
      TextviewTF tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      id = R.id.tv_max_log_size;
      TextviewTF tvMaxLogSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLogSize == null) {
        break missingId;
      }

      // All nine views were found; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new ActivityLogSettingsBinding((RelativeLayout) rootView, btnClearAllLogs, btnSendLog,
          etLogTime, sEnableLogs, spnMaxLogSize, tvEnableLogs, tvLogDescription, tvLogTime,
          tvMaxLogSize);
    }
    // This line is reached only through a break; the resource name, in package:type/entry form, is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
