/*
 * Binds the fragment_quwan_login_step1 layout, a RelativeLayout root with five required children:
 * a ButtonTF, an EditTextTF, a ScrollView, a TextInputLayout and a TextviewTF. inflate creates the
 * tree detached, adds it to parent on request and passes the root to bind. bind returns a binding
 * only when all five children are found, otherwise it throws naming the first missing one.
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

public final class FragmentQuwanLoginStep1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnNext;

  @NonNull
  public final EditTextTF etOrgId;

  @NonNull
  public final ScrollView svQuwanProfile;

  @NonNull
  public final TextInputLayout tilOrgId;

  @NonNull
  public final TextviewTF tvOrgId;

  private FragmentQuwanLoginStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTF btnNext, @NonNull EditTextTF etOrgId, @NonNull ScrollView svQuwanProfile,
      @NonNull TextInputLayout tilOrgId, @NonNull TextviewTF tvOrgId) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etOrgId = etOrgId;
    this.svQuwanProfile = svQuwanProfile;
    this.tilOrgId = tilOrgId;
    this.tvOrgId = tvOrgId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuwanLoginStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from its XML attributes until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuwanLoginStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root; parent must be non-null when
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.fragment_quwan_login_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuwanLoginStep1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if both et_org_id and tv_org_id are missing, only et_org_id
      // is reported. btn_next and tv_org_id also appear in the full login layout, but the search
      // stays within this rootView.
      id = R.id.btn_next;
      ButtonTF btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_org_id;
      EditTextTF etOrgId = ViewBindings.findChildViewById(rootView, id);
      if (etOrgId == null) {
        break missingId;
      }

      id = R.id.sv_quwan_profile;
      ScrollView svQuwanProfile = ViewBindings.findChildViewById(rootView, id);
      if (svQuwanProfile == null) {
        break missingId;
      }

      id = R.id.til_org_id;
      TextInputLayout tilOrgId = ViewBindings.findChildViewById(rootView, id);
      if (tilOrgId == null) {
        break missingId;
      }

      id = R.id.tv_org_id;
      TextviewTF tvOrgId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgId == null) {
        break missingId;
      }

      // The cast runs after all five lookups and throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentQuwanLoginStep1Binding((RelativeLayout) rootView, btnNext, etOrgId,
          svQuwanProfile, tilOrgId, tvOrgId);
    }
    // getResourceName converts the stored id into a package:id/til_org_id style name when that
    // view is missing, which the NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
