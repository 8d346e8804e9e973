/*
 * Binds the fragment_quwan_login layout, a RelativeLayout root with eleven required children: a
 * ButtonTF, three EditTextTF fields, three TextInputLayouts, a ScrollView and three TextviewTF
 * labels. inflate creates the tree without attaching, adds it to parent only on request, then
 * calls bind. bind resolves every child in a fixed order and throws with the first missing id, so
 * a returned binding has no null fields.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class FragmentQuwanLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnNext;

  @NonNull
  public final EditTextTF etAuthType;

  @NonNull
  public final EditTextTF etPassword;

  @NonNull
  public final EditTextTF etUsername;

  @NonNull
  public final ScrollView svQuwanProfile;

  @NonNull
  public final TextInputLayout tilAutType;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextviewTF tvOrgId;

  @NonNull
  public final TextviewTF tvPassword;

  @NonNull
  public final TextviewTF tvUsername;

  /**
   * Private, so the only way to obtain an instance is through bind after all eleven children were
   * found.
   */
  private FragmentQuwanLoginBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF btnNext,
      @NonNull EditTextTF etAuthType, @NonNull EditTextTF etPassword,
      @NonNull EditTextTF etUsername, @NonNull ScrollView svQuwanProfile,
      @NonNull TextInputLayout tilAutType, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername, @NonNull TextviewTF tvOrgId,
      @NonNull TextviewTF tvPassword, @NonNull TextviewTF tvUsername) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAuthType = etAuthType;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.svQuwanProfile = svQuwanProfile;
    this.tilAutType = tilAutType;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvOrgId = tvOrgId;
    this.tvPassword = tvPassword;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuwanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout parameters
    // until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuwanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the returned view is this layout's root. Passing parent still
    // supplies layout parameters even when it is not attached.
    View root = inflater.inflate(R.layout.fragment_quwan_login, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuwanLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btn_next and tv_org_id are ids this layout shares with the step-one login layout. Each
      // bind searches only under its own root, so the two bindings never pick up each other's
      // views even when both trees exist.
      id = R.id.btn_next;
      ButtonTF btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_auth_type;
      EditTextTF etAuthType = ViewBindings.findChildViewById(rootView, id);
      if (etAuthType == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditTextTF etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditTextTF etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      // sv_quwan_profile is likewise shared with the hub select layout and resolves only within
      // this root.
      id = R.id.sv_quwan_profile;
      ScrollView svQuwanProfile = ViewBindings.findChildViewById(rootView, id);
      if (svQuwanProfile == null) {
        break missingId;
      }

      id = R.id.til_aut_type;
      TextInputLayout tilAutType = ViewBindings.findChildViewById(rootView, id);
      if (tilAutType == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.til_username;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tv_org_id;
      TextviewTF tvOrgId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgId == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextviewTF tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextviewTF tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup. A root of another type throws
      // ClassCastException rather than the missing-view message.
      return new FragmentQuwanLoginBinding((RelativeLayout) rootView, btnNext, etAuthType,
          etPassword, etUsername, svQuwanProfile, tilAutType, tilPassword, tilUsername, tvOrgId,
          tvPassword, tvUsername);
    }
    // If only et_password is absent, id holds its value and the message ends with a
    // package:id/et_password style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
