/*
 * Wires the setting dialog to its layout with Butter Knife. It looks up views by id in a source
 * view, fills the four bound fields, and attaches debounced click listeners that forward to the
 * dialog's handlers. Each radio button and its title text forward to the same handler, so tapping
 * either one selects that option. Every clickable view is kept in a field so unbind can detach its
 * listener. A missing id makes construction throw, and the description string names the field or
 * method that needed it.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.RadioButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class UserByPassSettingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UserByPassSettingDialog target;

  private View bypassRadioButtonView;

  private View useVpnRadioButtonView;

  private View bypassTitleView;

  private View useVpnTitleView;

  private View okView;

  private View cancelView;

  private View closeIconView;

  public UserByPassSettingDialog_ViewBinding(UserByPassSettingDialog target) {
    // Uses the window's decor view as the source, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserByPassSettingDialog_ViewBinding(final UserByPassSettingDialog target, View source) {
    this.target = target;

    // Temporary holder reused for each lookup before the view is cast or stored in its own field.
    View view;
    target.mUserBypassVpnSettingDialogAppNameTextview = Utils.findRequiredViewAsType(source, R.id.user_bypass_vpn_setting_dialog_app_name_textview, "field 'mUserBypassVpnSettingDialogAppNameTextview'", TextviewTF.class);
    // Found untyped first because the same view serves both as a field and as a click source.
    // castView then checks the type, with the description naming both uses.
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_bypass_radio_button, "field 'mUserBypassVpnSettingDialogBypassRadioButton' and method 'onUserBypassVpnSettingDialogBypassRadioButtonClicked'");
    target.mUserBypassVpnSettingDialogBypassRadioButton = Utils.castView(view, R.id.user_bypass_vpn_setting_dialog_bypass_radio_button, "field 'mUserBypassVpnSettingDialogBypassRadioButton'", RadioButtonTF.class);
    bypassRadioButtonView = view;
    // Debouncing suppresses rapid repeat taps, so one quick double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBypassVpnSettingDialogBypassRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_use_vpn_radio_button, "field 'mUserBypassVpnSettingDialogUseVpnRadioButton' and method 'onUserBypassVpnSettingDialogUseVpnRadioButtonClicked'");
    target.mUserBypassVpnSettingDialogUseVpnRadioButton = Utils.castView(view, R.id.user_bypass_vpn_setting_dialog_use_vpn_radio_button, "field 'mUserBypassVpnSettingDialogUseVpnRadioButton'", RadioButtonTF.class);
    useVpnRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBypassVpnSettingDialogUseVpnRadioButtonClicked();
      }
    });
    // Bound with no listener, since the dialog reads its checked state only when sending the
    // result.
    target.mUserBypassVpnSettingDialogApplyToAllTextview = Utils.findRequiredViewAsType(source, R.id.user_bypass_vpn_setting_dialog_apply_to_all_textview, "field 'mUserBypassVpnSettingDialogApplyToAllTextview'", CheckBoxTF.class);
    // The title text is bound only for clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_bypass_title_text_view, "method 'onUserBypassVpnSettingDialogBypassRadioButtonClicked'");
    bypassTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBypassVpnSettingDialogBypassRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_use_vpn_title_text_view, "method 'onUserBypassVpnSettingDialogUseVpnRadioButtonClicked'");
    useVpnTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBypassVpnSettingDialogUseVpnRadioButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_ok, "method 'onUserBypassVpnSettingDialogOkClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBypassVpnSettingDialogOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_cancel, "method 'onUserBypassVpnSettingDialogCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBypassVpnSettingDialogCancelClicked();
      }
    });
    // Unlike the other handlers, this one receives the clicked view, which the close handler
    // passes on to CrossIconClickListener.
    view = Utils.findRequiredView(source, R.id.user_bypass_vpn_setting_dialog_close_icon, "method 'onCloseIconClicked'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseIconClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserByPassSettingDialog target = this.target;
    // A second call throws, so unbind must run at most once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after it is unbound.
    target.mUserBypassVpnSettingDialogAppNameTextview = null;
    target.mUserBypassVpnSettingDialogBypassRadioButton = null;
    target.mUserBypassVpnSettingDialogUseVpnRadioButton = null;
    target.mUserBypassVpnSettingDialogApplyToAllTextview = null;

    // Removing each listener matters because the listeners capture the target; otherwise the views
    // would keep the activity reachable.
    bypassRadioButtonView.setOnClickListener(null);
    bypassRadioButtonView = null;
    useVpnRadioButtonView.setOnClickListener(null);
    useVpnRadioButtonView = null;
    bypassTitleView.setOnClickListener(null);
    bypassTitleView = null;
    useVpnTitleView.setOnClickListener(null);
    useVpnTitleView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
