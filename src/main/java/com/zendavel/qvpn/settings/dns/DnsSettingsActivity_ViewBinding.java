/*
 * Wires the DNS settings screen to DnsSettingsActivity with ButterKnife. It finds required views
 * under a root and assigns three fields: two radio buttons and the manual DNS input. Debounced
 * click listeners on six views all call onViewClicked. The views with listeners are kept so unbind
 * can detach them. unbind nulls everything and throws if it runs twice.
 */
package com.zendavel.qvpn.settings.dns;

import android.view.View;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.RadioButtonTF;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class DnsSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: unbind sets it to null and checks it first.
   */
  private DnsSettingsActivity target;

  private View viewDnsNasDefaultRadioButton;
  private View viewDnsNasManualRadioButton;
  private View viewSaveBtn;
  private View viewDeleteBtn;
  private View viewRlDefaultSettings;
  private View viewRlManualSettings;

  public DnsSettingsActivity_ViewBinding(DnsSettingsActivity target) {
    // The decor view is the lookup root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DnsSettingsActivity_ViewBinding(final DnsSettingsActivity target, View source) {
    this.target = target;

    View view;
    // The radio button is both a field and a click target. The string names both, for the message
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.dns_nas_default_radio_button, "field 'mDnsDefaultSettingRadioButton' and method 'onViewClicked'");
    // The found view must be a RadioButtonTF, or castView throws.
    target.mDnsDefaultSettingRadioButton = Utils.castView(view, R.id.dns_nas_default_radio_button, "field 'mDnsDefaultSettingRadioButton'", RadioButtonTF.class);
    viewDnsNasDefaultRadioButton = view;
    // Repeat clicks that arrive before the previous click's re-enable has run are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler for all six views, so it has to tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dns_nas_manual_radio_button, "field 'mDnsManualSettingRadioButton' and method 'onViewClicked'");
    target.mDnsManualSettingRadioButton = Utils.castView(view, R.id.dns_nas_manual_radio_button, "field 'mDnsManualSettingRadioButton'", RadioButtonTF.class);
    viewDnsNasManualRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field is only bound, with no listener, and is not kept among the view fields.
    target.mManualDnsTextView = Utils.findRequiredViewAsType(source, R.id.et_dns_manual, "field 'mManualDnsTextView'", EditTextTF.class);
    // The save and delete buttons get no field; the view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onViewClicked'");
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers are clickable as well as the radio buttons inside them, and both reach
    // the same handler.
    view = Utils.findRequiredView(source, R.id.rl_default_settings, "method 'onViewClicked'");
    viewRlDefaultSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_settings, "method 'onViewClicked'");
    viewRlManualSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DnsSettingsActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDnsDefaultSettingRadioButton = null;
    target.mDnsManualSettingRadioButton = null;
    // Clears the activity's field for the manual DNS input. The input has no listener, so there is
    // nothing to detach below.
    target.mManualDnsTextView = null;

    // Removing the listener drops its captured reference to the activity.
    viewDnsNasDefaultRadioButton.setOnClickListener(null);
    viewDnsNasDefaultRadioButton = null;

    viewDnsNasManualRadioButton.setOnClickListener(null);
    viewDnsNasManualRadioButton = null;

    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;

    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;

    viewRlDefaultSettings.setOnClickListener(null);
    viewRlDefaultSettings = null;

    viewRlManualSettings.setOnClickListener(null);
    viewRlManualSettings = null;
  }
}
