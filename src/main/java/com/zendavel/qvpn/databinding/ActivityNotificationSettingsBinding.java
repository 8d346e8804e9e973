/*
 * Binds the activity_notification_settings layout. Its RelativeLayout root holds a RelativeLayout
 * group, two SwitchCompat toggles and two TextviewTF labels, all exposed as non-null fields.
 * inflate creates the tree and passes its root to bind. bind finds the five ids in order and
 * builds the binding through the private constructor, or throws naming the first id it cannot
 * find.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout groupContainer;

  /**
   * Typed as the AppCompat SwitchCompat, unlike the framework Switch fields in the filter and log
   * settings bindings.
   */
  @NonNull
  public final SwitchCompat sDisablePin;

  @NonNull
  public final SwitchCompat sSoundConnect;

  @NonNull
  public final TextviewTF tvDisablePin;

  @NonNull
  public final TextviewTF tvSoundConnect;

  /**
   * Stores the views unchecked; bind has already null-checked each one.
   */
  private ActivityNotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout groupContainer, @NonNull SwitchCompat sDisablePin,
      @NonNull SwitchCompat sSoundConnect, @NonNull TextviewTF tvDisablePin,
      @NonNull TextviewTF tvSoundConnect) {
    this.rootView = rootView;
    this.groupContainer = groupContainer;
    this.sDisablePin = sDisablePin;
    this.sSoundConnect = sSoundConnect;
    this.tvDisablePin = tvDisablePin;
    this.tvSoundConnect = tvSoundConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, so bind receives the right
    // view.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any lookup skips the return and lands on the throw, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.group_container;
      RelativeLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = R.id.s_disable_pin;
      // The assignment casts the generic lookup result, so a view with this id that is not a
      // SwitchCompat throws ClassCastException here.
      SwitchCompat sDisablePin = ViewBindings.findChildViewById(rootView, id);
      if (sDisablePin == null) {
        break missingId;
      }

      id = R.id.s_sound_connect;
      SwitchCompat sSoundConnect = ViewBindings.findChildViewById(rootView, id);
      if (sSoundConnect == null) {
        break missingId;
      }

      id = R.id.tv_disable_pin;
      TextviewTF tvDisablePin = ViewBindings.findChildViewById(rootView, id);
      if (tvDisablePin == null) {
        break missingId;
      }

      id = R.id.tv_sound_connect;
      TextviewTF tvSoundConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundConnect == null) {
        break missingId;
      }

      // Reached once all five lookups succeed; the cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityNotificationSettingsBinding((RelativeLayout) rootView, groupContainer,
          sDisablePin, sSoundConnect, tvDisablePin, tvSoundConnect);
    }
    // Converts the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
