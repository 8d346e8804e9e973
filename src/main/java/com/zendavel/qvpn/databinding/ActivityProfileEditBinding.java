/*
 * Connects the views of the activity_profile_edit layout to typed fields, so calling code can
 * reach them without its own lookups. inflate builds the view tree from that layout and hands it
 * to bind. bind looks up each required child by id, stops at the first one that is absent and
 * reports it by resource name. Otherwise bind passes every found view to the private constructor.
 * Each field is final and set once, so a binding always reflects the tree it was bound to; getRoot
 * returns the RelativeLayout at the top of that tree.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Holds one final reference per required view of the profile edit layout. The constructor is
 * private and only bind calls it, after its null checks, so every field of a built instance refers
 * to a view that was found in the tree.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Top of the bound tree: the view passed to bind, cast to RelativeLayout. It is kept private and
   * exposed only through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this points into the tree under rootView; the binding neither
   * creates nor releases views, it only keeps the ones bind found.
   */
  @NonNull
  public final ButtonTF btnBrowseOpenvpnFile;

  @NonNull
  public final ButtonTF deleteBtn;

  @NonNull
  public final EditTextTF etPort;

  @NonNull
  public final EditTextTF etPresharedKey;

  @NonNull
  public final EditTextTF etProfileName;

  @NonNull
  public final EditTextTF etProfilePassword;

  @NonNull
  public final EditTextTF etProfileUsername;

  @NonNull
  public final EditTextTF etServerAddrIp;

  @NonNull
  public final EditTextTF etVpnPort;

  @NonNull
  public final LinearLayout llAllowOtherDevicesConnect;

  @NonNull
  public final LinearLayout llBrowseLayout;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llConnImmediately;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llReconnectVpnLost;

  @NonNull
  public final LinearLayout llSsl;

  @NonNull
  public final LinearLayout llUseDefGateway;

  @NonNull
  public final ButtonTF saveBtn;

  @NonNull
  public final Spinner spnServerAuthentication;

  @NonNull
  public final Spinner spnServerEncryption;

  @NonNull
  public final Spinner spnServerVpnType;

  /**
   * Looked up by its own id like the rest, not derived from any other field, so it must exist in
   * the layout even though it is a container rather than an input.
   */
  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final Switch swAllowOtherDevicesConnect;

  @NonNull
  public final Switch swConnImmediately;

  @NonNull
  public final Switch swReconnectVpnLost;

  @NonNull
  public final Switch swSsl;

  @NonNull
  public final Switch swUseDefGateway;

  /**
   * Each TextInputLayout field is resolved from its own til_ id, separately from the edit fields;
   * all of these ids must be present for bind to succeed.
   */
  @NonNull
  public final TextInputLayout tilBrowseFileName;

  @NonNull
  public final TextInputLayout tilPort;

  @NonNull
  public final TextInputLayout tilPresharedKey;

  @NonNull
  public final TextInputLayout tilProfileName;

  @NonNull
  public final TextInputLayout tilProfilePassword;

  @NonNull
  public final TextInputLayout tilProfileUsername;

  @NonNull
  public final TextInputLayout tilServerAddrIp;

  @NonNull
  public final TextInputLayout tilVpnPort;

  @NonNull
  public final TextviewTF tvAdvOptions;

  @NonNull
  public final TextviewTF tvAllowOtherDevicesConnect;

  @NonNull
  public final TextviewTF tvBasicOptions;

  /**
   * Declared as EditTextTF even though the tv prefix matches the TextviewTF labels around it; the
   * type must stay in step with the lookup in bind and with the layout element.
   */
  @NonNull
  public final EditTextTF tvBrowseFileName;

  @NonNull
  public final TextviewTF tvConnImmediately;

  @NonNull
  public final TextviewTF tvPort;

  @NonNull
  public final TextviewTF tvPresharedKey;

  @NonNull
  public final TextviewTF tvProfileNameTitle;

  @NonNull
  public final TextviewTF tvProfilePassword;

  @NonNull
  public final TextviewTF tvProfileUsername;

  @NonNull
  public final TextviewTF tvReconnectVpnLost;

  @NonNull
  public final TextviewTF tvServerAddrTitle;

  @NonNull
  public final TextviewTF tvServerAuthenticationTitle;

  @NonNull
  public final TextviewTF tvServerEncryptionTitle;

  @NonNull
  public final TextviewTF tvServerVpnTitle;

  @NonNull
  public final TextviewTF tvSsl;

  @NonNull
  public final TextviewTF tvUseDefGateway;

  @NonNull
  public final TextviewTF tvVpnPort;

  private ActivityProfileEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTF btnBrowseOpenvpnFile, @NonNull ButtonTF deleteBtn,
      @NonNull EditTextTF etPort, @NonNull EditTextTF etPresharedKey,
      @NonNull EditTextTF etProfileName, @NonNull EditTextTF etProfilePassword,
      @NonNull EditTextTF etProfileUsername, @NonNull EditTextTF etServerAddrIp,
      @NonNull EditTextTF etVpnPort, @NonNull LinearLayout llAllowOtherDevicesConnect,
      @NonNull LinearLayout llBrowseLayout, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llConnImmediately, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llReconnectVpnLost, @NonNull LinearLayout llSsl,
      @NonNull LinearLayout llUseDefGateway, @NonNull ButtonTF saveBtn,
      @NonNull Spinner spnServerAuthentication, @NonNull Spinner spnServerEncryption,
      @NonNull Spinner spnServerVpnType, @NonNull ScrollView svContainer,
      @NonNull Switch swAllowOtherDevicesConnect, @NonNull Switch swConnImmediately,
      @NonNull Switch swReconnectVpnLost, @NonNull Switch swSsl, @NonNull Switch swUseDefGateway,
      @NonNull TextInputLayout tilBrowseFileName, @NonNull TextInputLayout tilPort,
      @NonNull TextInputLayout tilPresharedKey, @NonNull TextInputLayout tilProfileName,
      @NonNull TextInputLayout tilProfilePassword, @NonNull TextInputLayout tilProfileUsername,
      @NonNull TextInputLayout tilServerAddrIp, @NonNull TextInputLayout tilVpnPort,
      @NonNull TextviewTF tvAdvOptions, @NonNull TextviewTF tvAllowOtherDevicesConnect,
      @NonNull TextviewTF tvBasicOptions, @NonNull EditTextTF tvBrowseFileName,
      @NonNull TextviewTF tvConnImmediately, @NonNull TextviewTF tvPort,
      @NonNull TextviewTF tvPresharedKey, @NonNull TextviewTF tvProfileNameTitle,
      @NonNull TextviewTF tvProfilePassword, @NonNull TextviewTF tvProfileUsername,
      @NonNull TextviewTF tvReconnectVpnLost, @NonNull TextviewTF tvServerAddrTitle,
      @NonNull TextviewTF tvServerAuthenticationTitle, @NonNull TextviewTF tvServerEncryptionTitle,
      @NonNull TextviewTF tvServerVpnTitle, @NonNull TextviewTF tvSsl,
      @NonNull TextviewTF tvUseDefGateway, @NonNull TextviewTF tvVpnPort) {
    // Plain reference assignments with no copying or checks, so the binding shares the very view
    // objects in the tree and changes made through a field show on screen.
    this.rootView = rootView;
    this.btnBrowseOpenvpnFile = btnBrowseOpenvpnFile;
    this.deleteBtn = deleteBtn;
    this.etPort = etPort;
    this.etPresharedKey = etPresharedKey;
    this.etProfileName = etProfileName;
    this.etProfilePassword = etProfilePassword;
    this.etProfileUsername = etProfileUsername;
    this.etServerAddrIp = etServerAddrIp;
    this.etVpnPort = etVpnPort;
    this.llAllowOtherDevicesConnect = llAllowOtherDevicesConnect;
    this.llBrowseLayout = llBrowseLayout;
    this.llButtons = llButtons;
    this.llConnImmediately = llConnImmediately;
    this.llContainer = llContainer;
    this.llReconnectVpnLost = llReconnectVpnLost;
    this.llSsl = llSsl;
    this.llUseDefGateway = llUseDefGateway;
    this.saveBtn = saveBtn;
    this.spnServerAuthentication = spnServerAuthentication;
    this.spnServerEncryption = spnServerEncryption;
    this.spnServerVpnType = spnServerVpnType;
    this.svContainer = svContainer;
    this.swAllowOtherDevicesConnect = swAllowOtherDevicesConnect;
    this.swConnImmediately = swConnImmediately;
    this.swReconnectVpnLost = swReconnectVpnLost;
    this.swSsl = swSsl;
    this.swUseDefGateway = swUseDefGateway;
    this.tilBrowseFileName = tilBrowseFileName;
    this.tilPort = tilPort;
    this.tilPresharedKey = tilPresharedKey;
    this.tilProfileName = tilProfileName;
    this.tilProfilePassword = tilProfilePassword;
    this.tilProfileUsername = tilProfileUsername;
    this.tilServerAddrIp = tilServerAddrIp;
    this.tilVpnPort = tilVpnPort;
    this.tvAdvOptions = tvAdvOptions;
    this.tvAllowOtherDevicesConnect = tvAllowOtherDevicesConnect;
    this.tvBasicOptions = tvBasicOptions;
    this.tvBrowseFileName = tvBrowseFileName;
    this.tvConnImmediately = tvConnImmediately;
    this.tvPort = tvPort;
    this.tvPresharedKey = tvPresharedKey;
    this.tvProfileNameTitle = tvProfileNameTitle;
    this.tvProfilePassword = tvProfilePassword;
    this.tvProfileUsername = tvProfileUsername;
    this.tvReconnectVpnLost = tvReconnectVpnLost;
    this.tvServerAddrTitle = tvServerAddrTitle;
    this.tvServerAuthenticationTitle = tvServerAuthenticationTitle;
    this.tvServerEncryptionTitle = tvServerEncryptionTitle;
    this.tvServerVpnTitle = tvServerVpnTitle;
    this.tvSsl = tvSsl;
    this.tvUseDefGateway = tvUseDefGateway;
    this.tvVpnPort = tvVpnPort;
  }

  /**
   * Returns the RelativeLayout given to bind, narrowing the View return type of
   * ViewBinding.getRoot so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. With a null parent, LayoutInflater has no
   * container to resolve the root's layout parameters against, so those attributes are not applied
   * until the view is later added somewhere.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_profile_edit and binds the result. Passing attachToParent as true requires a
   * non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so LayoutInflater returns the layout's own root
    // rather than parent. A non-null parent is still used to build layout parameters for that
    // root, and attaching is done separately on the next step.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, carrying the layout parameters built during
      // inflation.
      parent.addView(root);
    }
    // Runs after addView, so if a required view is missing and bind throws, the root has already
    // been added to parent. Otherwise the caller gets a binding whose fields are all set.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it came from this layout. Every required
   * id must be found beneath rootView, and rootView itself must be a RelativeLayout, or the cast
   * before the return throws ClassCastException.
   */
  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path,
    // with id still holding the id that failed. Lookups run in alphabetical order of id name, so
    // if both et_port and save_btn were absent, the message would name et_port alone.
    missingId: {
      id = R.id.btn_browse_openvpn_file;
      // ViewBindings.findChildViewById returns null when no view under rootView carries the id.
      // The result is assigned to the declared type without a check, so a view with this id but of
      // another class would throw ClassCastException here rather than reach the null test.
      ButtonTF btnBrowseOpenvpnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseOpenvpnFile == null) {
        // Stops at the first absent view: the remaining lookups are skipped, and id keeps
        // R.id.btn_browse_openvpn_file for the message built after the block.
        break missingId;
      }

      id = R.id.delete_btn;
      ButtonTF deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditTextTF etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_preshared_key;
      EditTextTF etPresharedKey = ViewBindings.findChildViewById(rootView, id);
      if (etPresharedKey == null) {
        break missingId;
      }

      id = R.id.et_profile_name;
      EditTextTF etProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etProfileName == null) {
        break missingId;
      }

      id = R.id.et_profile_password;
      EditTextTF etProfilePassword = ViewBindings.findChildViewById(rootView, id);
      if (etProfilePassword == null) {
        break missingId;
      }

      id = R.id.et_profile_username;
      EditTextTF etProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (etProfileUsername == null) {
        break missingId;
      }

      id = R.id.et_server_addr_ip;
      EditTextTF etServerAddrIp = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddrIp == null) {
        break missingId;
      }

      id = R.id.et_vpn_port;
      EditTextTF etVpnPort = ViewBindings.findChildViewById(rootView, id);
      if (etVpnPort == null) {
        break missingId;
      }

      id = R.id.ll_allow_other_devices_connect;
      LinearLayout llAllowOtherDevicesConnect = ViewBindings.findChildViewById(rootView, id);
      if (llAllowOtherDevicesConnect == null) {
        break missingId;
      }

      id = R.id.ll_browse_layout;
      LinearLayout llBrowseLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBrowseLayout == null) {
        break missingId;
      }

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

      // Each lookup starts again from rootView, so finding a container such as this one does not
      // narrow where later ids are searched.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_reconnect_vpn_lost;
      LinearLayout llReconnectVpnLost = ViewBindings.findChildViewById(rootView, id);
      if (llReconnectVpnLost == null) {
        break missingId;
      }

      id = R.id.ll_ssl;
      LinearLayout llSsl = ViewBindings.findChildViewById(rootView, id);
      if (llSsl == null) {
        break missingId;
      }

      id = R.id.ll_use_def_gateway;
      LinearLayout llUseDefGateway = ViewBindings.findChildViewById(rootView, id);
      if (llUseDefGateway == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ButtonTF saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.spn_server_authentication;
      Spinner spnServerAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (spnServerAuthentication == null) {
        break missingId;
      }

      id = R.id.spn_server_encryption;
      Spinner spnServerEncryption = ViewBindings.findChildViewById(rootView, id);
      if (spnServerEncryption == null) {
        break missingId;
      }

      id = R.id.spn_server_vpn_type;
      Spinner spnServerVpnType = ViewBindings.findChildViewById(rootView, id);
      if (spnServerVpnType == null) {
        break missingId;
      }

      // The scroll container is required like any input; if it is missing, bind fails here even
      // when every view it holds could still be found.
      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      // The Switch fields use the platform android.widget.Switch type, so the layout elements with
      // these ids must be that class or a subclass for the assignments to succeed.
      id = R.id.sw_allow_other_devices_connect;
      Switch swAllowOtherDevicesConnect = ViewBindings.findChildViewById(rootView, id);
      if (swAllowOtherDevicesConnect == null) {
        break missingId;
      }

      id = R.id.sw_conn_immediately;
      Switch swConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (swConnImmediately == null) {
        break missingId;
      }

      id = R.id.sw_reconnect_vpn_lost;
      Switch swReconnectVpnLost = ViewBindings.findChildViewById(rootView, id);
      if (swReconnectVpnLost == null) {
        break missingId;
      }

      id = R.id.sw_ssl;
      Switch swSsl = ViewBindings.findChildViewById(rootView, id);
      if (swSsl == null) {
        break missingId;
      }

      id = R.id.sw_use_def_gateway;
      Switch swUseDefGateway = ViewBindings.findChildViewById(rootView, id);
      if (swUseDefGateway == null) {
        break missingId;
      }

      id = R.id.til_browse_file_name;
      TextInputLayout tilBrowseFileName = ViewBindings.findChildViewById(rootView, id);
      if (tilBrowseFileName == null) {
        break missingId;
      }

      id = R.id.til_port;
      TextInputLayout tilPort = ViewBindings.findChildViewById(rootView, id);
      if (tilPort == null) {
        break missingId;
      }

      id = R.id.til_preshared_key;
      TextInputLayout tilPresharedKey = ViewBindings.findChildViewById(rootView, id);
      if (tilPresharedKey == null) {
        break missingId;
      }

      id = R.id.til_profile_name;
      TextInputLayout tilProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tilProfileName == null) {
        break missingId;
      }

      id = R.id.til_profile_password;
      TextInputLayout tilProfilePassword = ViewBindings.findChildViewById(rootView, id);
      if (tilProfilePassword == null) {
        break missingId;
      }

      id = R.id.til_profile_username;
      TextInputLayout tilProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilProfileUsername == null) {
        break missingId;
      }

      id = R.id.til_server_addr_ip;
      TextInputLayout tilServerAddrIp = ViewBindings.findChildViewById(rootView, id);
      if (tilServerAddrIp == null) {
        break missingId;
      }

      id = R.id.til_vpn_port;
      TextInputLayout tilVpnPort = ViewBindings.findChildViewById(rootView, id);
      if (tilVpnPort == null) {
        break missingId;
      }

      id = R.id.tv_adv_options;
      TextviewTF tvAdvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvOptions == null) {
        break missingId;
      }

      id = R.id.tv_allow_other_devices_connect;
      TextviewTF tvAllowOtherDevicesConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowOtherDevicesConnect == null) {
        break missingId;
      }

      id = R.id.tv_basic_options;
      TextviewTF tvBasicOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicOptions == null) {
        break missingId;
      }

      id = R.id.tv_browse_file_name;
      // This id resolves to EditTextTF, unlike the neighbouring tv_ lookups that resolve to
      // TextviewTF. If the layout element type changes, this declaration and the field must change
      // with it.
      EditTextTF tvBrowseFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseFileName == null) {
        break missingId;
      }

      id = R.id.tv_conn_immediately;
      TextviewTF tvConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvConnImmediately == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextviewTF tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_preshared_key;
      TextviewTF tvPresharedKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPresharedKey == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_title;
      TextviewTF tvProfileNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_password;
      TextviewTF tvProfilePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePassword == null) {
        break missingId;
      }

      id = R.id.tv_profile_username;
      TextviewTF tvProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUsername == null) {
        break missingId;
      }

      id = R.id.tv_reconnect_vpn_lost;
      TextviewTF tvReconnectVpnLost = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnectVpnLost == null) {
        break missingId;
      }

      id = R.id.tv_server_addr_title;
      TextviewTF tvServerAddrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerAddrTitle == null) {
        break missingId;
      }

      id = R.id.tv_server_authentication_title;
      TextviewTF tvServerAuthenticationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerAuthenticationTitle == null) {
        break missingId;
      }

      id = R.id.tv_server_encryption_title;
      TextviewTF tvServerEncryptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerEncryptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_server_vpn_title;
      TextviewTF tvServerVpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerVpnTitle == null) {
        break missingId;
      }

      id = R.id.tv_ssl;
      TextviewTF tvSsl = ViewBindings.findChildViewById(rootView, id);
      if (tvSsl == null) {
        break missingId;
      }

      id = R.id.tv_use_def_gateway;
      TextviewTF tvUseDefGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDefGateway == null) {
        break missingId;
      }

      id = R.id.tv_vpn_port;
      // Last check in the alphabetical sequence; reaching the return below means no break fired
      // and every lookup above found its view.
      TextviewTF tvVpnPort = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnPort == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded, so each argument is non-null. The cast is the only
      // check made on rootView's own type.
      return new ActivityProfileEditBinding((RelativeLayout) rootView, btnBrowseOpenvpnFile,
          deleteBtn, etPort, etPresharedKey, etProfileName, etProfilePassword, etProfileUsername,
          etServerAddrIp, etVpnPort, llAllowOtherDevicesConnect, llBrowseLayout, llButtons,
          llConnImmediately, llContainer, llReconnectVpnLost, llSsl, llUseDefGateway, saveBtn,
          spnServerAuthentication, spnServerEncryption, spnServerVpnType, svContainer,
          swAllowOtherDevicesConnect, swConnImmediately, swReconnectVpnLost, swSsl, swUseDefGateway,
          tilBrowseFileName, tilPort, tilPresharedKey, tilProfileName, tilProfilePassword,
          tilProfileUsername, tilServerAddrIp, tilVpnPort, tvAdvOptions, tvAllowOtherDevicesConnect,
          tvBasicOptions, tvBrowseFileName, tvConnImmediately, tvPort, tvPresharedKey,
          tvProfileNameTitle, tvProfilePassword, tvProfileUsername, tvReconnectVpnLost,
          tvServerAddrTitle, tvServerAuthenticationTitle, tvServerEncryptionTitle, tvServerVpnTitle,
          tvSsl, tvUseDefGateway, tvVpnPort);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the package:type/entry form; for example, if save_btn were absent, the name would end
    // in id/save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partial binding; the exception
    // carries the resource name of the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
