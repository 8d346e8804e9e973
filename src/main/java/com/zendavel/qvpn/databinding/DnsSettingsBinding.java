/*
 * Exposes the fourteen child views of a settings form under a RelativeLayout root as typed public
 * fields. These include two RadioButtonTF choices, an EditTextTF, two ButtonTF buttons, several
 * TextviewTF labels, grouping layouts and a plain divider View. inflate builds
 * R.layout.dns_settings, attaches it to parent on request, and delegates to bind. bind fetches
 * each child by id in a fixed sequence and stops at the first one absent, throwing with that id's
 * resource name. The private constructor runs only after every lookup succeeds, so no field of a
 * returned binding is null.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.RadioButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * The class keeps no state beyond these final view references, fixed once bind returns.
 */
public final class DnsSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF deleteBtn;

  @NonNull
  public final TextviewTF dnsDefaultDescriptionTextView;

  @NonNull
  public final TextviewTF dnsManualAssignDescriptionTextView;

  @NonNull
  public final RadioButtonTF dnsNasDefaultRadioButton;

  @NonNull
  public final RadioButtonTF dnsNasManualRadioButton;

  @NonNull
  public final TextviewTF dnsSettingManualAssignTitleTextView;

  @NonNull
  public final TextviewTF dnsSettingTextviewLabel;

  @NonNull
  public final TextviewTF dnsSettingTitleTextView;

  @NonNull
  public final EditTextTF etDnsManual;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout rlDefaultSettings;

  @NonNull
  public final RelativeLayout rlManualSettings;

  @NonNull
  public final ButtonTF saveBtn;

  /**
   * Typed as plain View, so any view class carrying view_divider_1 is accepted with no cast
   * failure.
   */
  @NonNull
  public final View viewDivider1;

  private DnsSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF deleteBtn,
      @NonNull TextviewTF dnsDefaultDescriptionTextView,
      @NonNull TextviewTF dnsManualAssignDescriptionTextView,
      @NonNull RadioButtonTF dnsNasDefaultRadioButton,
      @NonNull RadioButtonTF dnsNasManualRadioButton,
      @NonNull TextviewTF dnsSettingManualAssignTitleTextView,
      @NonNull TextviewTF dnsSettingTextviewLabel, @NonNull TextviewTF dnsSettingTitleTextView,
      @NonNull EditTextTF etDnsManual, @NonNull LinearLayout llButtons,
      @NonNull RelativeLayout rlDefaultSettings, @NonNull RelativeLayout rlManualSettings,
      @NonNull ButtonTF saveBtn, @NonNull View viewDivider1) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.dnsDefaultDescriptionTextView = dnsDefaultDescriptionTextView;
    this.dnsManualAssignDescriptionTextView = dnsManualAssignDescriptionTextView;
    this.dnsNasDefaultRadioButton = dnsNasDefaultRadioButton;
    this.dnsNasManualRadioButton = dnsNasManualRadioButton;
    this.dnsSettingManualAssignTitleTextView = dnsSettingManualAssignTitleTextView;
    this.dnsSettingTextviewLabel = dnsSettingTextviewLabel;
    this.dnsSettingTitleTextView = dnsSettingTitleTextView;
    this.etDnsManual = etDnsManual;
    this.llButtons = llButtons;
    this.rlDefaultSettings = rlDefaultSettings;
    this.rlManualSettings = rlManualSettings;
    this.saveBtn = saveBtn;
    this.viewDivider1 = viewDivider1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DnsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DnsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; inflate then returns the root
    // itself, which bind requires.
    View root = inflater.inflate(R.layout.dns_settings, parent, false);
    // A true flag with a null parent throws at addView, which the one-argument overload avoids by
    // passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DnsSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of the checks decides the report: if delete_btn and save_btn are both absent, id
    // is still delete_btn at the break, and save_btn is never checked.
    missingId: {
      id = R.id.delete_btn;
      // findChildViewById returns the requested type, so a view with this id that is not a
      // ButtonTF throws ClassCastException at this assignment instead of taking the break.
      ButtonTF deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.dns_default_description_text_view;
      TextviewTF dnsDefaultDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dnsDefaultDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.dns_manual_assign_description_text_view;
      TextviewTF dnsManualAssignDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dnsManualAssignDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.dns_nas_default_radio_button;
      RadioButtonTF dnsNasDefaultRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dnsNasDefaultRadioButton == null) {
        break missingId;
      }

      id = R.id.dns_nas_manual_radio_button;
      RadioButtonTF dnsNasManualRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dnsNasManualRadioButton == null) {
        break missingId;
      }

      id = R.id.dns_setting_manual_assign_title_text_view;
      TextviewTF dnsSettingManualAssignTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dnsSettingManualAssignTitleTextView == null) {
        break missingId;
      }

      id = R.id.dns_setting_textview_label;
      TextviewTF dnsSettingTextviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (dnsSettingTextviewLabel == null) {
        break missingId;
      }

      id = R.id.dns_setting_title_text_view;
      TextviewTF dnsSettingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dnsSettingTitleTextView == null) {
        break missingId;
      }

      id = R.id.et_dns_manual;
      // A view with id et_dns_manual must be an EditTextTF; a plain EditText under this id fails
      // the implicit cast rather than counting as missing.
      EditTextTF etDnsManual = ViewBindings.findChildViewById(rootView, id);
      if (etDnsManual == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rl_default_settings;
      RelativeLayout rlDefaultSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlDefaultSettings == null) {
        break missingId;
      }

      id = R.id.rl_manual_settings;
      RelativeLayout rlManualSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlManualSettings == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ButtonTF saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      // This last lookup is the only one whose type places no demand on the found view.
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; argument order matches the constructor's parameters one
      // for one.
      return new DnsSettingsBinding((RelativeLayout) rootView, deleteBtn,
          dnsDefaultDescriptionTextView, dnsManualAssignDescriptionTextView,
          dnsNasDefaultRadioButton, dnsNasManualRadioButton, dnsSettingManualAssignTitleTextView,
          dnsSettingTextviewLabel, dnsSettingTitleTextView, etDnsManual, llButtons,
          rlDefaultSettings, rlManualSettings, saveBtn, viewDivider1);
    }
    // getResourceName returns the full package:type/entry form. For a missing save button the
    // message ends with com.zendavel.qvpn:id/save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
