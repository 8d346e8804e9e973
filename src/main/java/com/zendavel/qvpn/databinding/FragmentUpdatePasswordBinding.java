/*
 * Binds the seventeen child views of the update password layout, which are buttons, text inputs
 * with their TextInputLayout wrappers, labels and a scroll view, to typed fields. The inflate
 * overloads inflate the layout and then delegate to bind. bind can also be called on its own with
 * a root that was inflated elsewhere. bind checks every child in order of id name and either
 * returns a fully populated instance or throws naming the first missing id. All fields are final
 * and assigned once in the private constructor.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * Every public field is non-null after construction, because bind returns only after each lookup
 * has succeeded.
 */
public final class FragmentUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnCancel;

  @NonNull
  public final ButtonTF btnNext;

  @NonNull
  public final EditTextTF etConfirmPassword;

  @NonNull
  public final EditTextTF etCurrPassword;

  @NonNull
  public final EditTextTF etNewPassword;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ScrollView svQuwanProfile;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilCurrPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextviewTF tvConfirmPassword;

  @NonNull
  public final TextviewTF tvCurrPassword;

  @NonNull
  public final TextviewTF tvNewPassword;

  @NonNull
  public final TextviewTF tvOrganizationTitle;

  @NonNull
  public final TextviewTF tvOrganizationValue;

  @NonNull
  public final TextviewTF tvUsername;

  @NonNull
  public final TextviewTF tvUsernameValue;

  /**
   * Several parameters share a type, for example five of them are TextviewTF and three are
   * EditTextTF. The argument order in bind's constructor call must therefore match this list,
   * since a swapped pair of the same type would still compile.
   */
  private FragmentUpdatePasswordBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF btnCancel,
      @NonNull ButtonTF btnNext, @NonNull EditTextTF etConfirmPassword,
      @NonNull EditTextTF etCurrPassword, @NonNull EditTextTF etNewPassword,
      @NonNull LinearLayout llButtons, @NonNull ScrollView svQuwanProfile,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilCurrPassword,
      @NonNull TextInputLayout tilNewPassword, @NonNull TextviewTF tvConfirmPassword,
      @NonNull TextviewTF tvCurrPassword, @NonNull TextviewTF tvNewPassword,
      @NonNull TextviewTF tvOrganizationTitle, @NonNull TextviewTF tvOrganizationValue,
      @NonNull TextviewTF tvUsername, @NonNull TextviewTF tvUsernameValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrPassword = etCurrPassword;
    this.etNewPassword = etNewPassword;
    this.llButtons = llButtons;
    this.svQuwanProfile = svQuwanProfile;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCurrPassword = tilCurrPassword;
    this.tilNewPassword = tilNewPassword;
    this.tvConfirmPassword = tvConfirmPassword;
    this.tvCurrPassword = tvCurrPassword;
    this.tvNewPassword = tvNewPassword;
    this.tvOrganizationTitle = tvOrganizationTitle;
    this.tvOrganizationValue = tvOrganizationValue;
    this.tvUsername = tvUsername;
    this.tvUsernameValue = tvUsernameValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent-derived
    // layout params and is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent is used only to generate layout
    // params, and attaching is handled below.
    View root = inflater.inflate(R.layout.fragment_update_password, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is invoked on it without a
      // check.
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as an externally supplied one.
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block with id still set to the view that was not found. For
    // example, if both btn_next and tv_username were absent, btn_next would be reported because it
    // is checked first.
    missingId: {
      id = R.id.btn_cancel;
      ButtonTF btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ButtonTF btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditTextTF etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_curr_password;
      EditTextTF etCurrPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditTextTF etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // The ScrollView is looked up among the root's descendants like the other views, not taken
      // from the root, which is expected to be a RelativeLayout.
      id = R.id.sv_quwan_profile;
      ScrollView svQuwanProfile = ViewBindings.findChildViewById(rootView, id);
      if (svQuwanProfile == null) {
        break missingId;
      }

      id = R.id.til_confirm_password;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_curr_password;
      TextInputLayout tilCurrPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrPassword == null) {
        break missingId;
      }

      id = R.id.til_new_password;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tv_confirm_password;
      TextviewTF tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tv_curr_password;
      TextviewTF tvCurrPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrPassword == null) {
        break missingId;
      }

      id = R.id.tv_new_password;
      TextviewTF tvNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassword == null) {
        break missingId;
      }

      id = R.id.tv_organization_title;
      TextviewTF tvOrganizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationTitle == null) {
        break missingId;
      }

      id = R.id.tv_organization_value;
      TextviewTF tvOrganizationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationValue == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextviewTF tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_username_value;
      TextviewTF tvUsernameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameValue == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast then requires the root
      // to be a RelativeLayout, or a ClassCastException is thrown.
      return new FragmentUpdatePasswordBinding((RelativeLayout) rootView, btnCancel, btnNext,
          etConfirmPassword, etCurrPassword, etNewPassword, llButtons, svQuwanProfile,
          tilConfirmPassword, tilCurrPassword, tilNewPassword, tvConfirmPassword, tvCurrPassword,
          tvNewPassword, tvOrganizationTitle, tvOrganizationValue, tvUsername, tvUsernameValue);
    }
    // Converts the id into its package-qualified resource name so the message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partially filled binding, so callers
    // never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
