package com.zendavel.qvpn.nassetup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Binds NasSetupActivity's views and routes eleven clickable views to onViewClicked; unbind
 * reverses both.
 */
public class NasSetupActivity_ViewBinding implements Unbinder {
  private NasSetupActivity target;

  /**
   * These fields exist only so unbind can detach the click listeners. The activity has no fields
   * for the four title views.
   */
  private View mSaveBtnView;
  private View mDeleteBtnView;
  private View mTvAdvOptionsView;
  private View mTvBasicOptnView;
  private View mIvVpnTypeInfoView;
  private View mIvQthPortInfoView;
  private View mIvQthPskInfoView;
  private View mTvNasNameTitleView;
  private View mTvNasIpTitleView;
  private View mTvNasUsernameView;
  private View mTvNasPasswordView;

  @UiThread
  public NasSetupActivity_ViewBinding(NasSetupActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NasSetupActivity_ViewBinding(final NasSetupActivity target, View source) {
    // Every lookup below is required: a missing id or a wrong view type throws
    // IllegalStateException. A finished constructor therefore leaves every field non-null.
    this.target = target;

    target.mNasListHeader = Utils.findRequiredViewAsType(source, R.id.nas_list_header_textview, "field 'mNasListHeader'", TextView.class);
    target.mNasListHeaderParent = Utils.findRequiredViewAsType(source, R.id.nas_header_parent, "field 'mNasListHeaderParent'", RelativeLayout.class);
    View view;
    // The description string is used only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
    // The view is looked up untyped first because it is needed both as a ButtonTF field and as a
    // listener host; castView then checks the type.
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", ButtonTF.class);
    mSaveBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs. That
    // flag is shared by all its instances, so a second tap on any of these views in the same frame
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler, so onViewClicked must branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onViewClicked'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", ButtonTF.class);
    mDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAddNewNasDescription = Utils.findRequiredViewAsType(source, R.id.tv_add_new_nas_description, "field 'mTvAddNewNasDescription'", TextView.class);
    target.mSpnDeviceType = Utils.findRequiredViewAsType(source, R.id.spn_device_type, "field 'mSpnDeviceType'", Spinner.class);
    target.mEtNasName = Utils.findRequiredViewAsType(source, R.id.et_nas_name, "field 'mEtNasName'", EditTextTF.class);
    target.mEtNasIp = Utils.findRequiredViewAsType(source, R.id.et_nas_ip, "field 'mEtNasIp'", EditTextTF.class);
    target.mEtVpnType = Utils.findRequiredViewAsType(source, R.id.et_vpn_type, "field 'mEtVpnType'", EditTextTF.class);
    target.mEtNasUsername = Utils.findRequiredViewAsType(source, R.id.et_nas_username, "field 'mEtNasUsername'", EditTextTF.class);
    target.mEtNasPassword = Utils.findRequiredViewAsType(source, R.id.et_nas_password, "field 'mEtNasPassword'", EditTextTF.class);
    target.mSwStaySignedIn = Utils.findRequiredViewAsType(source, R.id.sw_stay_signed_in, "field 'mSwStaySignedIn'", Switch.class);
    target.mLlSecureLogin = Utils.findRequiredViewAsType(source, R.id.ll_secure_login, "field 'mLlSecureLogin'", LinearLayout.class);
    target.mSwSecureLogin = Utils.findRequiredViewAsType(source, R.id.sw_secure_login, "field 'mSwSecureLogin'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_adv_options, "field 'mTvAdvOptions' and method 'onViewClicked'");
    target.mTvAdvOptions = Utils.castView(view, R.id.tv_adv_options, "field 'mTvAdvOptions'", TextviewTF.class);
    mTvAdvOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwConnImmediately = Utils.findRequiredViewAsType(source, R.id.sw_conn_immediately, "field 'mSwConnImmediately'", Switch.class);
    target.mLlConnImmediately = Utils.findRequiredViewAsType(source, R.id.ll_conn_immediately, "field 'mLlConnImmediately'", LinearLayout.class);
    target.mTvVpnTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_vpn_title, "field 'mTvVpnTitle'", TextView.class);
    target.mLlDetectPortContainer = Utils.findRequiredViewAsType(source, R.id.ll_detect_port_auto_container, "field 'mLlDetectPortContainer'", LinearLayout.class);
    target.mLlPortContainer = Utils.findRequiredViewAsType(source, R.id.ll_port_container, "field 'mLlPortContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_basic_options, "field 'mTvBasicOptn' and method 'onViewClicked'");
    target.mTvBasicOptn = Utils.castView(view, R.id.tv_basic_options, "field 'mTvBasicOptn'", TextView.class);
    mTvBasicOptnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdLanPort = Utils.findRequiredViewAsType(source, R.id.et_lan_port_value, "field 'mEdLanPort'", EditText.class);
    target.mEdInternetPort = Utils.findRequiredViewAsType(source, R.id.et_internet_port_value, "field 'mEdInternetPort'", EditText.class);
    target.mSwDetectPortAuto = Utils.findRequiredViewAsType(source, R.id.sw_detect_port_auto, "field 'mSwDetectPortAuto'", Switch.class);
    // This lookup is untyped, so any view type is accepted for this id.
    target.mViewHide = Utils.findRequiredView(source, R.id.view_hide_click, "field 'mViewHide'");
    target.mTvNasQthPsk = Utils.findRequiredViewAsType(source, R.id.tv_nas_qth_psk, "field 'mTvNasQthPsk'", TextviewTF.class);
    target.mEtNasQthPsk = Utils.findRequiredViewAsType(source, R.id.et_nas_qth_psk, "field 'mEtNasQthPsk'", EditTextTF.class);
    target.mTvNasQthPort = Utils.findRequiredViewAsType(source, R.id.tv_nas_qth_port, "field 'mTvNasQthPort'", TextviewTF.class);
    target.mEtNasQthPort = Utils.findRequiredViewAsType(source, R.id.et_nas_qth_port, "field 'mEtNasQthPort'", EditTextTF.class);
    target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
    target.mTilNasName = Utils.findRequiredViewAsType(source, R.id.til_nas_name, "field 'mTilNasName'", TextInputLayout.class);
    target.mTilNasIp = Utils.findRequiredViewAsType(source, R.id.til_nas_ip, "field 'mTilNasIp'", TextInputLayout.class);
    target.mTilNasQthPsk = Utils.findRequiredViewAsType(source, R.id.til_nas_qth_psk, "field 'mTilNasQthPsk'", TextInputLayout.class);
    target.mTilNasQthPort = Utils.findRequiredViewAsType(source, R.id.til_nas_qth_port, "field 'mTilNasQthPort'", TextInputLayout.class);
    target.mTilNasUserName = Utils.findRequiredViewAsType(source, R.id.til_nas_username, "field 'mTilNasUserName'", TextInputLayout.class);
    target.mTilNasPassword = Utils.findRequiredViewAsType(source, R.id.til_nas_password, "field 'mTilNasPassword'", TextInputLayout.class);
    target.mTilLanPort = Utils.findRequiredViewAsType(source, R.id.til_lan_port_value, "field 'mTilLanPort'", TextInputLayout.class);
    target.mTilInternetPort = Utils.findRequiredViewAsType(source, R.id.til_internet_port_value, "field 'mTilInternetPort'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_vpn_type_info, "field 'mIvVpnTypeInfo' and method 'onViewClicked'");
    target.mIvVpnTypeInfo = Utils.castView(view, R.id.iv_vpn_type_info, "field 'mIvVpnTypeInfo'", ImageView.class);
    mIvVpnTypeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qth_port_info, "field 'mIvQthPortInfo' and method 'onViewClicked'");
    target.mIvQthPortInfo = Utils.castView(view, R.id.iv_qth_port_info, "field 'mIvQthPortInfo'", ImageView.class);
    mIvQthPortInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qth_psk_info, "field 'mIvQthPskInfo' and method 'onViewClicked'");
    target.mIvQthPskInfo = Utils.castView(view, R.id.iv_qth_psk_info, "field 'mIvQthPskInfo'", ImageView.class);
    mIvQthPskInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNasQthPsk = Utils.findRequiredViewAsType(source, R.id.ll_nas_qth_psk, "field 'mLlNasQthPsk'", LinearLayout.class);
    target.mLlNasQthPort = Utils.findRequiredViewAsType(source, R.id.ll_nas_qth_port, "field 'mLlNasQthPort'", LinearLayout.class);
    // No activity field is set for this title view; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_nas_name_title, "method 'onViewClicked'");
    mTvNasNameTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nas_ip_title, "method 'onViewClicked'");
    mTvNasIpTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nas_username, "method 'onViewClicked'");
    mTvNasUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nas_password, "method 'onViewClicked'");
    mTvNasPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs at most once; every later call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    NasSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated call fails the check above.
    this.target = null;

    // Drops the activity's references to its views.
    target.mNasListHeader = null;
    target.mNasListHeaderParent = null;
    target.mSaveBtn = null;
    target.mDeleteBtn = null;
    target.mTvAddNewNasDescription = null;
    target.mSpnDeviceType = null;
    target.mEtNasName = null;
    target.mEtNasIp = null;
    target.mEtVpnType = null;
    target.mEtNasUsername = null;
    target.mEtNasPassword = null;
    target.mSwStaySignedIn = null;
    target.mLlSecureLogin = null;
    target.mSwSecureLogin = null;
    target.mTvAdvOptions = null;
    target.mSwConnImmediately = null;
    target.mLlConnImmediately = null;
    target.mTvVpnTitle = null;
    target.mLlDetectPortContainer = null;
    target.mLlPortContainer = null;
    target.mTvBasicOptn = null;
    target.mEdLanPort = null;
    target.mEdInternetPort = null;
    target.mSwDetectPortAuto = null;
    target.mViewHide = null;
    target.mTvNasQthPsk = null;
    target.mEtNasQthPsk = null;
    target.mTvNasQthPort = null;
    target.mEtNasQthPort = null;
    target.mSvContainer = null;
    target.mTilNasName = null;
    target.mTilNasIp = null;
    target.mTilNasQthPsk = null;
    target.mTilNasQthPort = null;
    target.mTilNasUserName = null;
    target.mTilNasPassword = null;
    target.mTilLanPort = null;
    target.mTilInternetPort = null;
    target.mIvVpnTypeInfo = null;
    target.mIvQthPortInfo = null;
    target.mIvQthPskInfo = null;
    target.mLlNasQthPsk = null;
    target.mLlNasQthPort = null;

    // These fields are non-null here because the constructor sets all of them or throws. Detaching
    // the listeners stops these views from calling back into the activity.
    mSaveBtnView.setOnClickListener(null);
    mSaveBtnView = null;
    mDeleteBtnView.setOnClickListener(null);
    mDeleteBtnView = null;
    mTvAdvOptionsView.setOnClickListener(null);
    mTvAdvOptionsView = null;
    mTvBasicOptnView.setOnClickListener(null);
    mTvBasicOptnView = null;
    mIvVpnTypeInfoView.setOnClickListener(null);
    mIvVpnTypeInfoView = null;
    mIvQthPortInfoView.setOnClickListener(null);
    mIvQthPortInfoView = null;
    mIvQthPskInfoView.setOnClickListener(null);
    mIvQthPskInfoView = null;
    mTvNasNameTitleView.setOnClickListener(null);
    mTvNasNameTitleView = null;
    mTvNasIpTitleView.setOnClickListener(null);
    mTvNasIpTitleView = null;
    mTvNasUsernameView.setOnClickListener(null);
    mTvNasUsernameView = null;
    mTvNasPasswordView.setOnClickListener(null);
    mTvNasPasswordView = null;
  }
}
