/*
 * Connects the views of the activity_nas_setup layout to typed, final fields, so callers reach
 * each widget without making their own findViewById calls. A caller gets an instance in one of two
 * ways: from inflate, which builds the layout through a LayoutInflater and hands its root to bind,
 * or from bind directly when the view tree already exists. bind looks up each listed child by
 * resource ID in a fixed order. It stops at the first absent one and throws a NullPointerException
 * naming it; otherwise it passes all found views to the private constructor. An instance holds
 * only these references, and getRoot returns the RelativeLayout the layout inflated to.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Holds one reference per bound view, each final and set once in the constructor, so a binding
 * stays tied to the one view tree it was built from. Reaching a different tree takes a new
 * instance from bind or inflate.
 */
public final class ActivityNasSetupBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind passes the same cast rootView for
   * this field and for nasSetup, so both refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF deleteBtn;

  @NonNull
  public final EditTextTF etInternetPortValue;

  @NonNull
  public final EditTextTF etLanPortValue;

  @NonNull
  public final EditTextTF etNasIp;

  @NonNull
  public final EditTextTF etNasName;

  @NonNull
  public final EditTextTF etNasPassword;

  @NonNull
  public final EditTextTF etNasQthPort;

  @NonNull
  public final EditTextTF etNasQthPsk;

  @NonNull
  public final EditTextTF etNasUsername;

  @NonNull
  public final EditTextTF etVpnType;

  @NonNull
  public final ImageView ivQthPortInfo;

  @NonNull
  public final ImageView ivQthPskInfo;

  @NonNull
  public final ImageView ivVpnTypeInfo;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llConnImmediately;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDetectPortAutoContainer;

  @NonNull
  public final LinearLayout llNasQthPort;

  @NonNull
  public final LinearLayout llNasQthPsk;

  @NonNull
  public final LinearLayout llPortContainer;

  @NonNull
  public final LinearLayout llSecureLogin;

  /**
   * Not a view but a nested binding for the included header, built in bind by handing the view
   * found under nas_header_layout to NasListHeaderViewBinding.bind.
   */
  @NonNull
  public final NasListHeaderViewBinding nasHeaderLayout;

  /**
   * Holds the root RelativeLayout itself rather than a child, so it is the same instance getRoot
   * returns; a change made through either reference affects the whole screen's root.
   */
  @NonNull
  public final RelativeLayout nasSetup;

  /**
   * Found and null-checked in bind exactly like its neighbours, so an instance built there never
   * holds null here.
   */
  public final ButtonTF saveBtn;

  @NonNull
  public final Spinner spnDeviceType;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final SwitchCompat swConnImmediately;

  @NonNull
  public final SwitchCompat swDetectPortAuto;

  @NonNull
  public final SwitchCompat swSecureLogin;

  @NonNull
  public final SwitchCompat swStaySignedIn;

  @NonNull
  public final TextInputLayout tilInternetPortValue;

  @NonNull
  public final TextInputLayout tilLanPortValue;

  @NonNull
  public final TextInputLayout tilNasIp;

  @NonNull
  public final TextInputLayout tilNasName;

  @NonNull
  public final TextInputLayout tilNasPassword;

  @NonNull
  public final TextInputLayout tilNasQthPort;

  @NonNull
  public final TextInputLayout tilNasQthPsk;

  @NonNull
  public final TextInputLayout tilNasUsername;

  @NonNull
  public final TextviewTF tvAddNewNasDescription;

  @NonNull
  public final TextviewTF tvAdvOptions;

  @NonNull
  public final TextviewTF tvBasicOptions;

  @NonNull
  public final TextviewTF tvConnImmediately;

  @NonNull
  public final TextviewTF tvDetectPortAuto;

  @NonNull
  public final TextviewTF tvDetectPortAutoDetail;

  @NonNull
  public final TextviewTF tvDeviceTypeTitle;

  @NonNull
  public final TextviewTF tvInternetPort;

  @NonNull
  public final TextviewTF tvInternetPortDetail;

  @NonNull
  public final TextviewTF tvLanPort;

  @NonNull
  public final TextviewTF tvLanPortDetail;

  @NonNull
  public final TextviewTF tvNasIpTitle;

  @NonNull
  public final TextviewTF tvNasNameTitle;

  @NonNull
  public final TextviewTF tvNasPassword;

  @NonNull
  public final TextviewTF tvNasQthPort;

  @NonNull
  public final TextviewTF tvNasQthPsk;

  @NonNull
  public final TextviewTF tvNasUsername;

  @NonNull
  public final TextviewTF tvNasVpnTitle;

  @NonNull
  public final TextviewTF tvSecureLogin;

  @NonNull
  public final TextviewTF tvSettings;

  @NonNull
  public final TextviewTF tvStaySignedIn;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View viewHideClick;

  /**
   * Private, so bind is the only way to make an instance; it stores its arguments as given and
   * checks nothing itself. Arguments are positional and many share a type, such as nine EditTextTF
   * and 21 TextviewTF values in a row, so swapping two of them in bind's call would still compile
   * but wire each field to the other's view.
   */
  private ActivityNasSetupBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF deleteBtn,
      @NonNull EditTextTF etInternetPortValue, @NonNull EditTextTF etLanPortValue,
      @NonNull EditTextTF etNasIp, @NonNull EditTextTF etNasName,
      @NonNull EditTextTF etNasPassword, @NonNull EditTextTF etNasQthPort,
      @NonNull EditTextTF etNasQthPsk, @NonNull EditTextTF etNasUsername,
      @NonNull EditTextTF etVpnType, @NonNull ImageView ivQthPortInfo,
      @NonNull ImageView ivQthPskInfo, @NonNull ImageView ivVpnTypeInfo,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llConnImmediately,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llDetectPortAutoContainer,
      @NonNull LinearLayout llNasQthPort, @NonNull LinearLayout llNasQthPsk,
      @NonNull LinearLayout llPortContainer, @NonNull LinearLayout llSecureLogin,
      @NonNull NasListHeaderViewBinding nasHeaderLayout, @NonNull RelativeLayout nasSetup,
      ButtonTF saveBtn, @NonNull Spinner spnDeviceType, @NonNull ScrollView svContainer,
      @NonNull SwitchCompat swConnImmediately, @NonNull SwitchCompat swDetectPortAuto,
      @NonNull SwitchCompat swSecureLogin, @NonNull SwitchCompat swStaySignedIn,
      @NonNull TextInputLayout tilInternetPortValue, @NonNull TextInputLayout tilLanPortValue,
      @NonNull TextInputLayout tilNasIp, @NonNull TextInputLayout tilNasName,
      @NonNull TextInputLayout tilNasPassword, @NonNull TextInputLayout tilNasQthPort,
      @NonNull TextInputLayout tilNasQthPsk, @NonNull TextInputLayout tilNasUsername,
      @NonNull TextviewTF tvAddNewNasDescription, @NonNull TextviewTF tvAdvOptions,
      @NonNull TextviewTF tvBasicOptions, @NonNull TextviewTF tvConnImmediately,
      @NonNull TextviewTF tvDetectPortAuto, @NonNull TextviewTF tvDetectPortAutoDetail,
      @NonNull TextviewTF tvDeviceTypeTitle, @NonNull TextviewTF tvInternetPort,
      @NonNull TextviewTF tvInternetPortDetail, @NonNull TextviewTF tvLanPort,
      @NonNull TextviewTF tvLanPortDetail, @NonNull TextviewTF tvNasIpTitle,
      @NonNull TextviewTF tvNasNameTitle, @NonNull TextviewTF tvNasPassword,
      @NonNull TextviewTF tvNasQthPort, @NonNull TextviewTF tvNasQthPsk,
      @NonNull TextviewTF tvNasUsername, @NonNull TextviewTF tvNasVpnTitle,
      @NonNull TextviewTF tvSecureLogin, @NonNull TextviewTF tvSettings,
      @NonNull TextviewTF tvStaySignedIn, @NonNull View viewHideClick) {
    // Assignment order here is free, since each field takes only its own parameter; what must stay
    // aligned is the parameter list against the argument list in bind.
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.etInternetPortValue = etInternetPortValue;
    this.etLanPortValue = etLanPortValue;
    this.etNasIp = etNasIp;
    this.etNasName = etNasName;
    this.etNasPassword = etNasPassword;
    this.etNasQthPort = etNasQthPort;
    this.etNasQthPsk = etNasQthPsk;
    this.etNasUsername = etNasUsername;
    this.etVpnType = etVpnType;
    this.ivQthPortInfo = ivQthPortInfo;
    this.ivQthPskInfo = ivQthPskInfo;
    this.ivVpnTypeInfo = ivVpnTypeInfo;
    this.llButtons = llButtons;
    this.llConnImmediately = llConnImmediately;
    this.llContainer = llContainer;
    this.llDetectPortAutoContainer = llDetectPortAutoContainer;
    this.llNasQthPort = llNasQthPort;
    this.llNasQthPsk = llNasQthPsk;
    this.llPortContainer = llPortContainer;
    this.llSecureLogin = llSecureLogin;
    this.nasHeaderLayout = nasHeaderLayout;
    this.nasSetup = nasSetup;
    this.saveBtn = saveBtn;
    this.spnDeviceType = spnDeviceType;
    this.svContainer = svContainer;
    this.swConnImmediately = swConnImmediately;
    this.swDetectPortAuto = swDetectPortAuto;
    this.swSecureLogin = swSecureLogin;
    this.swStaySignedIn = swStaySignedIn;
    this.tilInternetPortValue = tilInternetPortValue;
    this.tilLanPortValue = tilLanPortValue;
    this.tilNasIp = tilNasIp;
    this.tilNasName = tilNasName;
    this.tilNasPassword = tilNasPassword;
    this.tilNasQthPort = tilNasQthPort;
    this.tilNasQthPsk = tilNasQthPsk;
    this.tilNasUsername = tilNasUsername;
    this.tvAddNewNasDescription = tvAddNewNasDescription;
    this.tvAdvOptions = tvAdvOptions;
    this.tvBasicOptions = tvBasicOptions;
    this.tvConnImmediately = tvConnImmediately;
    this.tvDetectPortAuto = tvDetectPortAuto;
    this.tvDetectPortAutoDetail = tvDetectPortAutoDetail;
    this.tvDeviceTypeTitle = tvDeviceTypeTitle;
    this.tvInternetPort = tvInternetPort;
    this.tvInternetPortDetail = tvInternetPortDetail;
    this.tvLanPort = tvLanPort;
    this.tvLanPortDetail = tvLanPortDetail;
    this.tvNasIpTitle = tvNasIpTitle;
    this.tvNasNameTitle = tvNasNameTitle;
    this.tvNasPassword = tvNasPassword;
    this.tvNasQthPort = tvNasQthPort;
    this.tvNasQthPsk = tvNasQthPsk;
    this.tvNasUsername = tvNasUsername;
    this.tvNasVpnTitle = tvNasVpnTitle;
    this.tvSecureLogin = tvSecureLogin;
    this.tvSettings = tvSettings;
    this.tvStaySignedIn = tvStaySignedIn;
    this.viewHideClick = viewHideClick;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which a Java override may do, so
   * callers get the root's layout type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With a null parent the inflater has no parent to make layout params
   * from, so the caller must attach the returned root itself, for instance as an activity's
   * content view.
   */
  @NonNull
  public static ActivityNasSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNasSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true, LayoutInflater.inflate returns parent instead of the
    // layout's own root, and bind would then search and cast the wrong view. A non-null parent
    // still lets the inflater create layout params matching that parent for root.
    View root = inflater.inflate(R.layout.activity_nas_setup, parent, false);
    // Attaching is done here instead, after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a required view is missing, the exception is thrown
    // after root has already been added to parent, and parent keeps that child.
    return bind(root);
  }

  /**
   * Works on a tree that already exists and creates no views of its own. rootView must be a
   * RelativeLayout; otherwise the cast for nasSetup throws ClassCastException, though only once
   * every lookup before that cast has succeeded.
   */
  @NonNull
  public static ActivityNasSetupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    // The labeled block lets any failed check jump past the return to the error code below. Only a
    // full run reaches the constructor call, so arriving after the block means id holds the ID
    // that failed.
    missingId: {
      // id is set before each lookup, never after, so it still holds the failing ID when a check
      // breaks out. Because checks run in this fixed order, if both delete_btn and save_btn were
      // missing, the message would name only delete_btn, the first one checked.
      id = R.id.delete_btn;
      // findChildViewById is generic, so its result is cast to ButtonTF at this assignment. A view
      // that exists under this ID but has another class throws ClassCastException here, not the
      // missing-view exception.
      ButtonTF deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.et_internet_port_value;
      EditTextTF etInternetPortValue = ViewBindings.findChildViewById(rootView, id);
      if (etInternetPortValue == null) {
        break missingId;
      }

      id = R.id.et_lan_port_value;
      EditTextTF etLanPortValue = ViewBindings.findChildViewById(rootView, id);
      if (etLanPortValue == null) {
        break missingId;
      }

      id = R.id.et_nas_ip;
      EditTextTF etNasIp = ViewBindings.findChildViewById(rootView, id);
      if (etNasIp == null) {
        break missingId;
      }

      id = R.id.et_nas_name;
      EditTextTF etNasName = ViewBindings.findChildViewById(rootView, id);
      if (etNasName == null) {
        break missingId;
      }

      id = R.id.et_nas_password;
      EditTextTF etNasPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNasPassword == null) {
        break missingId;
      }

      id = R.id.et_nas_qth_port;
      EditTextTF etNasQthPort = ViewBindings.findChildViewById(rootView, id);
      if (etNasQthPort == null) {
        break missingId;
      }

      id = R.id.et_nas_qth_psk;
      EditTextTF etNasQthPsk = ViewBindings.findChildViewById(rootView, id);
      if (etNasQthPsk == null) {
        break missingId;
      }

      id = R.id.et_nas_username;
      EditTextTF etNasUsername = ViewBindings.findChildViewById(rootView, id);
      if (etNasUsername == null) {
        break missingId;
      }

      id = R.id.et_vpn_type;
      EditTextTF etVpnType = ViewBindings.findChildViewById(rootView, id);
      if (etVpnType == null) {
        break missingId;
      }

      id = R.id.iv_qth_port_info;
      ImageView ivQthPortInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivQthPortInfo == null) {
        break missingId;
      }

      id = R.id.iv_qth_psk_info;
      ImageView ivQthPskInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivQthPskInfo == null) {
        break missingId;
      }

      id = R.id.iv_vpn_type_info;
      ImageView ivVpnTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivVpnTypeInfo == null) {
        break missingId;
      }

      // Containers such as ll_buttons are required as well, yet each lookup starts from rootView,
      // not from inside another container, so bind never depends on one container having been
      // found to find the next.
      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_conn_immediately;
      LinearLayout llConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (llConnImmediately == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_detect_port_auto_container;
      LinearLayout llDetectPortAutoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDetectPortAutoContainer == null) {
        break missingId;
      }

      id = R.id.ll_nas_qth_port;
      LinearLayout llNasQthPort = ViewBindings.findChildViewById(rootView, id);
      if (llNasQthPort == null) {
        break missingId;
      }

      id = R.id.ll_nas_qth_psk;
      LinearLayout llNasQthPsk = ViewBindings.findChildViewById(rootView, id);
      if (llNasQthPsk == null) {
        break missingId;
      }

      id = R.id.ll_port_container;
      LinearLayout llPortContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPortContainer == null) {
        break missingId;
      }

      id = R.id.ll_secure_login;
      LinearLayout llSecureLogin = ViewBindings.findChildViewById(rootView, id);
      if (llSecureLogin == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View because it is handed to the nested binding
      // rather than stored in a field.
      id = R.id.nas_header_layout;
      View nasHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (nasHeaderLayout == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups, so it is created even when
      // a later view turns out to be missing; in that case it is dropped along with the thrown
      // exception.
      NasListHeaderViewBinding binding_nasHeaderLayout = NasListHeaderViewBinding.bind(nasHeaderLayout);

      // The root gets no lookup: findChildViewById searches only beneath rootView, so the root is
      // taken by a cast instead. It needs no null check because rootView is annotated non-null.
      RelativeLayout nasSetup = (RelativeLayout) rootView;

      id = R.id.save_btn;
      ButtonTF saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.spn_device_type;
      Spinner spnDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (spnDeviceType == null) {
        break missingId;
      }

      // The search covers the whole tree below rootView, so sv_container is found at whatever
      // depth the layout nests it.
      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.sw_conn_immediately;
      SwitchCompat swConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (swConnImmediately == null) {
        break missingId;
      }

      id = R.id.sw_detect_port_auto;
      SwitchCompat swDetectPortAuto = ViewBindings.findChildViewById(rootView, id);
      if (swDetectPortAuto == null) {
        break missingId;
      }

      id = R.id.sw_secure_login;
      SwitchCompat swSecureLogin = ViewBindings.findChildViewById(rootView, id);
      if (swSecureLogin == null) {
        break missingId;
      }

      id = R.id.sw_stay_signed_in;
      SwitchCompat swStaySignedIn = ViewBindings.findChildViewById(rootView, id);
      if (swStaySignedIn == null) {
        break missingId;
      }

      id = R.id.til_internet_port_value;
      TextInputLayout tilInternetPortValue = ViewBindings.findChildViewById(rootView, id);
      if (tilInternetPortValue == null) {
        break missingId;
      }

      id = R.id.til_lan_port_value;
      TextInputLayout tilLanPortValue = ViewBindings.findChildViewById(rootView, id);
      if (tilLanPortValue == null) {
        break missingId;
      }

      id = R.id.til_nas_ip;
      TextInputLayout tilNasIp = ViewBindings.findChildViewById(rootView, id);
      if (tilNasIp == null) {
        break missingId;
      }

      id = R.id.til_nas_name;
      TextInputLayout tilNasName = ViewBindings.findChildViewById(rootView, id);
      if (tilNasName == null) {
        break missingId;
      }

      id = R.id.til_nas_password;
      TextInputLayout tilNasPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNasPassword == null) {
        break missingId;
      }

      id = R.id.til_nas_qth_port;
      TextInputLayout tilNasQthPort = ViewBindings.findChildViewById(rootView, id);
      if (tilNasQthPort == null) {
        break missingId;
      }

      id = R.id.til_nas_qth_psk;
      TextInputLayout tilNasQthPsk = ViewBindings.findChildViewById(rootView, id);
      if (tilNasQthPsk == null) {
        break missingId;
      }

      id = R.id.til_nas_username;
      TextInputLayout tilNasUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilNasUsername == null) {
        break missingId;
      }

      id = R.id.tv_add_new_nas_description;
      TextviewTF tvAddNewNasDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewNasDescription == null) {
        break missingId;
      }

      id = R.id.tv_adv_options;
      TextviewTF tvAdvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvOptions == null) {
        break missingId;
      }

      id = R.id.tv_basic_options;
      TextviewTF tvBasicOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicOptions == null) {
        break missingId;
      }

      id = R.id.tv_conn_immediately;
      TextviewTF tvConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvConnImmediately == null) {
        break missingId;
      }

      id = R.id.tv_detect_port_auto;
      TextviewTF tvDetectPortAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectPortAuto == null) {
        break missingId;
      }

      id = R.id.tv_detect_port_auto_detail;
      TextviewTF tvDetectPortAutoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectPortAutoDetail == null) {
        break missingId;
      }

      id = R.id.tv_device_type_title;
      TextviewTF tvDeviceTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_internet_port;
      TextviewTF tvInternetPort = ViewBindings.findChildViewById(rootView, id);
      if (tvInternetPort == null) {
        break missingId;
      }

      id = R.id.tv_internet_port_detail;
      TextviewTF tvInternetPortDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvInternetPortDetail == null) {
        break missingId;
      }

      id = R.id.tv_lan_port;
      TextviewTF tvLanPort = ViewBindings.findChildViewById(rootView, id);
      if (tvLanPort == null) {
        break missingId;
      }

      id = R.id.tv_lan_port_detail;
      TextviewTF tvLanPortDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLanPortDetail == null) {
        break missingId;
      }

      id = R.id.tv_nas_ip_title;
      TextviewTF tvNasIpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNasIpTitle == null) {
        break missingId;
      }

      id = R.id.tv_nas_name_title;
      TextviewTF tvNasNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNasNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_nas_password;
      TextviewTF tvNasPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNasPassword == null) {
        break missingId;
      }

      id = R.id.tv_nas_qth_port;
      TextviewTF tvNasQthPort = ViewBindings.findChildViewById(rootView, id);
      if (tvNasQthPort == null) {
        break missingId;
      }

      id = R.id.tv_nas_qth_psk;
      TextviewTF tvNasQthPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvNasQthPsk == null) {
        break missingId;
      }

      id = R.id.tv_nas_username;
      TextviewTF tvNasUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvNasUsername == null) {
        break missingId;
      }

      id = R.id.tv_nas_vpn_title;
      TextviewTF tvNasVpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNasVpnTitle == null) {
        break missingId;
      }

      id = R.id.tv_secure_login;
      TextviewTF tvSecureLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSecureLogin == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextviewTF tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_stay_signed_in;
      TextviewTF tvStaySignedIn = ViewBindings.findChildViewById(rootView, id);
      if (tvStaySignedIn == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class under this ID passes the type check at this
      // assignment. This is the last check, and passing it means every lookup above succeeded.
      id = R.id.view_hide_click;
      View viewHideClick = ViewBindings.findChildViewById(rootView, id);
      if (viewHideClick == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameters one for one. rootView is cast again for the
      // first parameter, so getRoot and nasSetup return the same object.
      return new ActivityNasSetupBinding((RelativeLayout) rootView, deleteBtn, etInternetPortValue,
          etLanPortValue, etNasIp, etNasName, etNasPassword, etNasQthPort, etNasQthPsk,
          etNasUsername, etVpnType, ivQthPortInfo, ivQthPskInfo, ivVpnTypeInfo, llButtons,
          llConnImmediately, llContainer, llDetectPortAutoContainer, llNasQthPort, llNasQthPsk,
          llPortContainer, llSecureLogin, binding_nasHeaderLayout, nasSetup, saveBtn, spnDeviceType,
          svContainer, swConnImmediately, swDetectPortAuto, swSecureLogin, swStaySignedIn,
          tilInternetPortValue, tilLanPortValue, tilNasIp, tilNasName, tilNasPassword, tilNasQthPort,
          tilNasQthPsk, tilNasUsername, tvAddNewNasDescription, tvAdvOptions, tvBasicOptions,
          tvConnImmediately, tvDetectPortAuto, tvDetectPortAutoDetail, tvDeviceTypeTitle,
          tvInternetPort, tvInternetPortDetail, tvLanPort, tvLanPortDetail, tvNasIpTitle,
          tvNasNameTitle, tvNasPassword, tvNasQthPort, tvNasQthPsk, tvNasUsername, tvNasVpnTitle,
          tvSecureLogin, tvSettings, tvStaySignedIn, viewHideClick);
    }
    // This turns the numeric ID into its full resource name, for example
    // "com.zendavel.qvpn:id/save_btn", so the message names the missing view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate need no throws
    // clause or catch, and a missing view ends their flow unless they catch it. The message is the
    // fixed prefix joined by concat to the resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
