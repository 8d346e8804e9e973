/*
 * Binds the sound and disable-PIN switches of a NotificationSettings screen into its fields, and
 * clears them again on unbind; binding throws if either view is missing or is not a SwitchCompat.
 */
package com.zendavel.qvpn.settings.notification;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class NotificationSettings_ViewBinding implements Unbinder {
  private NotificationSettings target;

  /**
   * Searches from the window's decor view, so the screen's layout must already be set when this
   * runs.
   */
  public NotificationSettings_ViewBinding(NotificationSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationSettings_ViewBinding(NotificationSettings target, View source) {
    this.target = target;

    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.s_sound_connect, "field 'mSwitchSound'", SwitchCompat.class);
    target.mSwitchDisablePin = Utils.findRequiredViewAsType(source, R.id.s_disable_pin, "field 'mSwitchDisablePin'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotificationSettings target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchSound = null;
    target.mSwitchDisablePin = null;
  }
}
