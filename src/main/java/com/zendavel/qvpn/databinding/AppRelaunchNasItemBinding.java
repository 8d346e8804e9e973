/*
 * Wraps one NAS row layout in a typed holder: a LinearLayout root with a drop line, a step
 * container, a circular country image, IP and name text views, and an edit view. It is built
 * either by the inflate overloads or by AppRelaunchDashboardBinding. The inflate overloads inflate
 * without attaching, optionally add the root to parent, and call bind. AppRelaunchDashboardBinding
 * passes each included row's view straight to bind. bind resolves the six children in a fixed
 * order and throws an exception naming the first missing ID.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AppRelaunchNasItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View appRelaunchDropLine;

  @NonNull
  public final LinearLayout appRelaunchLeftStepContainer;

  /**
   * The view with this ID must be a CircleImageView, or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView appRelaunchNasCountry;

  @NonNull
  public final TextviewTF appRelaunchNasIp;

  @NonNull
  public final TextviewTF appRelaunchNasName;

  @NonNull
  public final View viewDashboardTierOneEdit;

  private AppRelaunchNasItemBinding(@NonNull LinearLayout rootView,
      @NonNull View appRelaunchDropLine, @NonNull LinearLayout appRelaunchLeftStepContainer,
      @NonNull CircleImageView appRelaunchNasCountry, @NonNull TextviewTF appRelaunchNasIp,
      @NonNull TextviewTF appRelaunchNasName, @NonNull View viewDashboardTierOneEdit) {
    this.rootView = rootView;
    this.appRelaunchDropLine = appRelaunchDropLine;
    this.appRelaunchLeftStepContainer = appRelaunchLeftStepContainer;
    this.appRelaunchNasCountry = appRelaunchNasCountry;
    this.appRelaunchNasIp = appRelaunchNasIp;
    this.appRelaunchNasName = appRelaunchNasName;
    this.viewDashboardTierOneEdit = viewDashboardTierOneEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRelaunchNasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRelaunchNasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below attaches once and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_relaunch_nas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRelaunchNasItemBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, so a break leaves the missing child's ID in it.
    int id;
    missingId: {
      id = R.id.app_relaunch_drop_line;
      View appRelaunchDropLine = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchDropLine == null) {
        break missingId;
      }

      id = R.id.app_relaunch_left_step_container;
      // The search covers only descendants of rootView, so when the dashboard binds several rows,
      // each row resolves children under its own root.
      LinearLayout appRelaunchLeftStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchLeftStepContainer == null) {
        break missingId;
      }

      id = R.id.app_relaunch_nas_country;
      CircleImageView appRelaunchNasCountry = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchNasCountry == null) {
        break missingId;
      }

      id = R.id.app_relaunch_nas_ip;
      TextviewTF appRelaunchNasIp = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchNasIp == null) {
        break missingId;
      }

      id = R.id.app_relaunch_nas_name;
      TextviewTF appRelaunchNasName = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchNasName == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tier_one_edit;
      View viewDashboardTierOneEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTierOneEdit == null) {
        break missingId;
      }

      // The cast means the row's root must be a LinearLayout, including when the root comes from a
      // dashboard include.
      return new AppRelaunchNasItemBinding((LinearLayout) rootView, appRelaunchDropLine,
          appRelaunchLeftStepContainer, appRelaunchNasCountry, appRelaunchNasIp, appRelaunchNasName,
          viewDashboardTierOneEdit);
    }
    // Example: a row missing app_relaunch_nas_ip passes the first three checks and stops at the
    // fourth, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
