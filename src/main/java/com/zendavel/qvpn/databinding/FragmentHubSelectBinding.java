/*
 * Binds the fragment_hub_select layout, a RelativeLayout root with twenty required child views:
 * two buttons, an edit field and its TextInputLayout wrapper, four linear layouts, two radio
 * buttons and a radio group, a scroll view, a switch and seven text views. inflate produces the
 * view tree and hands it to bind. bind looks up each child by id in a fixed order and constructs
 * the binding only once all are found, so every public field is non-null. The fields are final, so
 * a binding never changes which views it points at; a new view tree needs a new bind call.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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

public final class FragmentHubSelectBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(), which returns it typed as RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnCancel;

  @NonNull
  public final ButtonTF btnSave;

  @NonNull
  public final EditTextTF etProfileName;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llConnImmediately;

  @NonNull
  public final LinearLayout llHubSelect;

  @NonNull
  public final LinearLayout llWanIpSelect;

  @NonNull
  public final RadioButton radioBtnAuto;

  @NonNull
  public final RadioButton radioBtnManullySelect;

  @NonNull
  public final RadioGroup radioGroupHub;

  @NonNull
  public final ScrollView svQuwanProfile;

  @NonNull
  public final SwitchCompat swConnImmediately;

  @NonNull
  public final TextInputLayout tilProfileName;

  @NonNull
  public final TextviewTF tvConnImmediately;

  @NonNull
  public final TextviewTF tvHubLatency;

  @NonNull
  public final TextviewTF tvHubName;

  @NonNull
  public final TextviewTF tvProfileName;

  @NonNull
  public final TextviewTF tvRegionalHub;

  @NonNull
  public final TextviewTF tvWanIp;

  @NonNull
  public final TextviewTF tvWanPortNum;

  /**
   * Private, so instances come only from bind, which ensures every argument passed the null checks
   * first.
   */
  private FragmentHubSelectBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF btnCancel,
      @NonNull ButtonTF btnSave, @NonNull EditTextTF etProfileName,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llConnImmediately,
      @NonNull LinearLayout llHubSelect, @NonNull LinearLayout llWanIpSelect,
      @NonNull RadioButton radioBtnAuto, @NonNull RadioButton radioBtnManullySelect,
      @NonNull RadioGroup radioGroupHub, @NonNull ScrollView svQuwanProfile,
      @NonNull SwitchCompat swConnImmediately, @NonNull TextInputLayout tilProfileName,
      @NonNull TextviewTF tvConnImmediately, @NonNull TextviewTF tvHubLatency,
      @NonNull TextviewTF tvHubName, @NonNull TextviewTF tvProfileName,
      @NonNull TextviewTF tvRegionalHub, @NonNull TextviewTF tvWanIp,
      @NonNull TextviewTF tvWanPortNum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etProfileName = etProfileName;
    this.llButtons = llButtons;
    this.llConnImmediately = llConnImmediately;
    this.llHubSelect = llHubSelect;
    this.llWanIpSelect = llWanIpSelect;
    this.radioBtnAuto = radioBtnAuto;
    this.radioBtnManullySelect = radioBtnManullySelect;
    this.radioGroupHub = radioGroupHub;
    this.svQuwanProfile = svQuwanProfile;
    this.swConnImmediately = swConnImmediately;
    this.tilProfileName = tilProfileName;
    this.tvConnImmediately = tvConnImmediately;
    this.tvHubLatency = tvHubLatency;
    this.tvHubName = tvHubName;
    this.tvProfileName = tvProfileName;
    this.tvRegionalHub = tvRegionalHub;
    this.tvWanIp = tvWanIp;
    this.tvWanPortNum = tvWanPortNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHubSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout_* attributes from the XML are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHubSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the returned view as the
    // layout root. Inflating with attach set to true would return the parent, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_hub_select, parent, false);
    // parent is dereferenced only here, so a null parent is allowed only when attachToParent is
    // false. Otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHubSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If both btn_save and tv_wan_ip
      // are absent, the block exits at btn_save and tv_wan_ip is never searched for.
      id = R.id.btn_cancel;
      ButtonTF btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonTF btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_profile_name;
      EditTextTF etProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etProfileName == null) {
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

      id = R.id.ll_hub_select;
      LinearLayout llHubSelect = ViewBindings.findChildViewById(rootView, id);
      if (llHubSelect == null) {
        break missingId;
      }

      id = R.id.ll_wan_ip_select;
      LinearLayout llWanIpSelect = ViewBindings.findChildViewById(rootView, id);
      if (llWanIpSelect == null) {
        break missingId;
      }

      id = R.id.radio_btn_auto;
      RadioButton radioBtnAuto = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnAuto == null) {
        break missingId;
      }

      id = R.id.radio_btn_manully_select;
      RadioButton radioBtnManullySelect = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnManullySelect == null) {
        break missingId;
      }

      id = R.id.radio_group_hub;
      RadioGroup radioGroupHub = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupHub == null) {
        break missingId;
      }

      // sv_quwan_profile is also used by both login layouts. Each lookup searches only under this
      // binding's rootView, so the shared id resolves to this layout's scroll view alone.
      id = R.id.sv_quwan_profile;
      ScrollView svQuwanProfile = ViewBindings.findChildViewById(rootView, id);
      if (svQuwanProfile == null) {
        break missingId;
      }

      id = R.id.sw_conn_immediately;
      SwitchCompat swConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (swConnImmediately == null) {
        break missingId;
      }

      id = R.id.til_profile_name;
      TextInputLayout tilProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tilProfileName == null) {
        break missingId;
      }

      id = R.id.tv_conn_immediately;
      TextviewTF tvConnImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvConnImmediately == null) {
        break missingId;
      }

      id = R.id.tv_hub_latency;
      TextviewTF tvHubLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvHubLatency == null) {
        break missingId;
      }

      id = R.id.tv_hub_name;
      TextviewTF tvHubName = ViewBindings.findChildViewById(rootView, id);
      if (tvHubName == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextviewTF tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_regional_hub;
      TextviewTF tvRegionalHub = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionalHub == null) {
        break missingId;
      }

      id = R.id.tv_wan_ip;
      TextviewTF tvWanIp = ViewBindings.findChildViewById(rootView, id);
      if (tvWanIp == null) {
        break missingId;
      }

      id = R.id.tv_wan_port_num;
      TextviewTF tvWanPortNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWanPortNum == null) {
        break missingId;
      }

      // The root cast runs only after all twenty lookups succeed. A root of the wrong type
      // therefore surfaces as ClassCastException, not as a missing-view message.
      return new FragmentHubSelectBinding((RelativeLayout) rootView, btnCancel, btnSave,
          etProfileName, llButtons, llConnImmediately, llHubSelect, llWanIpSelect, radioBtnAuto,
          radioBtnManullySelect, radioGroupHub, svQuwanProfile, swConnImmediately, tilProfileName,
          tvConnImmediately, tvHubLatency, tvHubName, tvProfileName, tvRegionalHub, tvWanIp,
          tvWanPortNum);
    }
    // Each step assigns id before searching, so id names the lookup that failed. getResourceName
    // yields a package:id/til_profile_name style name when that view is the one missing, and the
    // exception carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
