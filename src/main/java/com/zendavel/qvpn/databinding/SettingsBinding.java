/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * R.layout.settings and hands it to bind, which looks up fourteen child views by ID and passes
 * them, together with the LinearLayout root, to the private constructor. Callers reach those views
 * through the public final fields and reach the root through getRoot. Either entry point returns a
 * fully populated instance or throws, so no field is null once construction returns. bind can also
 * be called directly on a tree inflated elsewhere, as long as its root is a LinearLayout.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which narrows
   * the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextviewTF connection;

  @NonNull
  public final TextviewTF connectionApp;

  @NonNull
  public final TextviewTF dns;

  @NonNull
  public final ImageView ivGeneralArrow;

  @NonNull
  public final ImageView ivManageQidArrow;

  @NonNull
  public final ImageView ivManageQidRegionArrow;

  @NonNull
  public final TextviewTF log;

  @NonNull
  public final TextviewTF notification;

  @NonNull
  public final RelativeLayout rvGeneral;

  @NonNull
  public final RelativeLayout rvManageQid;

  @NonNull
  public final RelativeLayout rvManageRegionQid;

  @NonNull
  public final TextviewTF tvAppearance;

  @NonNull
  public final TextviewTF tvManageQid;

  @NonNull
  public final TextviewTF tvManageRegionQid;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is set
   * once to a view found under rootView and is never reassigned.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull TextviewTF connection,
      @NonNull TextviewTF connectionApp, @NonNull TextviewTF dns, @NonNull ImageView ivGeneralArrow,
      @NonNull ImageView ivManageQidArrow, @NonNull ImageView ivManageQidRegionArrow,
      @NonNull TextviewTF log, @NonNull TextviewTF notification, @NonNull RelativeLayout rvGeneral,
      @NonNull RelativeLayout rvManageQid, @NonNull RelativeLayout rvManageRegionQid,
      @NonNull TextviewTF tvAppearance, @NonNull TextviewTF tvManageQid,
      @NonNull TextviewTF tvManageRegionQid) {
    this.rootView = rootView;
    this.connection = connection;
    this.connectionApp = connectionApp;
    this.dns = dns;
    this.ivGeneralArrow = ivGeneralArrow;
    this.ivManageQidArrow = ivManageQidArrow;
    this.ivManageQidRegionArrow = ivManageQidRegionArrow;
    this.log = log;
    this.notification = notification;
    this.rvGeneral = rvGeneral;
    this.rvManageQid = rvManageQid;
    this.rvManageRegionQid = rvManageRegionQid;
    this.tvAppearance = tvAppearance;
    this.tvManageQid = tvManageQid;
    this.tvManageRegionQid = tvManageRegionQid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attaching, so the layout's root layout
   * attributes are not turned into LayoutParams from any container.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is left
    // to the next step, so the returned root is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout with children carrying all fourteen IDs.
   * Lookups run in the order of the fields, and a root of the wrong type fails with
   * ClassCastException only after every lookup has succeeded.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Look up each required child view; break out to report the first missing ID.
    int id;
    missingId: {
      id = R.id.connection;
      TextviewTF connection = ViewBindings.findChildViewById(rootView, id);
      if (connection == null) {
        break missingId;
      }

      id = R.id.connection_app;
      TextviewTF connectionApp = ViewBindings.findChildViewById(rootView, id);
      if (connectionApp == null) {
        break missingId;
      }

      id = R.id.dns;
      TextviewTF dns = ViewBindings.findChildViewById(rootView, id);
      if (dns == null) {
        break missingId;
      }

      id = R.id.iv_general_arrow;
      ImageView ivGeneralArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGeneralArrow == null) {
        break missingId;
      }

      id = R.id.iv_manage_qid_arrow;
      ImageView ivManageQidArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivManageQidArrow == null) {
        break missingId;
      }

      id = R.id.iv_manage_qid_region_arrow;
      ImageView ivManageQidRegionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivManageQidRegionArrow == null) {
        break missingId;
      }

      id = R.id.log;
      TextviewTF log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.notification;
      TextviewTF notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.rv_general;
      RelativeLayout rvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rvGeneral == null) {
        break missingId;
      }

      id = R.id.rv_manage_qid;
      RelativeLayout rvManageQid = ViewBindings.findChildViewById(rootView, id);
      if (rvManageQid == null) {
        break missingId;
      }

      id = R.id.rv_manage_region_qid;
      RelativeLayout rvManageRegionQid = ViewBindings.findChildViewById(rootView, id);
      if (rvManageRegionQid == null) {
        break missingId;
      }

      id = R.id.tv_appearance;
      TextviewTF tvAppearance = ViewBindings.findChildViewById(rootView, id);
      if (tvAppearance == null) {
        break missingId;
      }

      id = R.id.tv_manage_qid;
      TextviewTF tvManageQid = ViewBindings.findChildViewById(rootView, id);
      if (tvManageQid == null) {
        break missingId;
      }

      id = R.id.tv_manage_region_qid;
      TextviewTF tvManageRegionQid = ViewBindings.findChildViewById(rootView, id);
      if (tvManageRegionQid == null) {
        break missingId;
      }

      return new SettingsBinding((LinearLayout) rootView, connection, connectionApp, dns,
          ivGeneralArrow, ivManageQidArrow, ivManageQidRegionArrow, log, notification, rvGeneral,
          rvManageQid, rvManageRegionQid, tvAppearance, tvManageQid, tvManageRegionQid);
    }
    // id still holds the ID whose lookup failed. If dns and log were both absent, the third lookup
    // breaks out with id = R.id.dns and log is never checked, so the message names only dns, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
