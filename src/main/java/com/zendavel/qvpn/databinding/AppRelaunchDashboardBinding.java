/*
 * Wraps the app_relaunch_dashboard layout in a typed holder: a RelativeLayout root with two
 * dividers, a disconnect button, a NAS view container, a RecyclerView, connection-time title and
 * value text, an apps error text, and four included NAS rows. The inflate overloads inflate
 * without attaching, optionally add the root to parent, and pass it to bind. bind resolves the
 * twelve children in a fixed order and turns each of the four includes into its own
 * AppRelaunchNasItemBinding. It builds the holder only if every lookup succeeds; otherwise it
 * throws an exception naming the first missing ID.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class AppRelaunchDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View appRelaunchBottomDivider;

  @NonNull
  public final ButtonTF appRelaunchBtnDisconnect;

  @NonNull
  public final FrameLayout appRelaunchNasViewContainer;

  @NonNull
  public final RecyclerView appRelaunchRecyclerView;

  /**
   * Each of the four tier fields is a separate AppRelaunchNasItemBinding over its own included
   * view, and each looks up its children only within that view.
   */
  @NonNull
  public final AppRelaunchNasItemBinding appRelaunchTier1;

  @NonNull
  public final AppRelaunchNasItemBinding appRelaunchTier1Surrounding;

  @NonNull
  public final AppRelaunchNasItemBinding appRelaunchTier2;

  @NonNull
  public final AppRelaunchNasItemBinding appRelaunchTier2SurroundingNas;

  @NonNull
  public final TextviewTF appRelaunchTimeConnTitle;

  @NonNull
  public final TextviewTF appRelaunchTimeConnValue;

  @NonNull
  public final View appRelaunchTopDivider;

  @NonNull
  public final TextviewTF tvAppsError;

  /**
   * Parameters arrive in the same order as the lookups in bind, which is the only caller of this
   * private constructor.
   */
  private AppRelaunchDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull View appRelaunchBottomDivider, @NonNull ButtonTF appRelaunchBtnDisconnect,
      @NonNull FrameLayout appRelaunchNasViewContainer,
      @NonNull RecyclerView appRelaunchRecyclerView,
      @NonNull AppRelaunchNasItemBinding appRelaunchTier1,
      @NonNull AppRelaunchNasItemBinding appRelaunchTier1Surrounding,
      @NonNull AppRelaunchNasItemBinding appRelaunchTier2,
      @NonNull AppRelaunchNasItemBinding appRelaunchTier2SurroundingNas,
      @NonNull TextviewTF appRelaunchTimeConnTitle, @NonNull TextviewTF appRelaunchTimeConnValue,
      @NonNull View appRelaunchTopDivider, @NonNull TextviewTF tvAppsError) {
    this.rootView = rootView;
    this.appRelaunchBottomDivider = appRelaunchBottomDivider;
    this.appRelaunchBtnDisconnect = appRelaunchBtnDisconnect;
    this.appRelaunchNasViewContainer = appRelaunchNasViewContainer;
    this.appRelaunchRecyclerView = appRelaunchRecyclerView;
    this.appRelaunchTier1 = appRelaunchTier1;
    this.appRelaunchTier1Surrounding = appRelaunchTier1Surrounding;
    this.appRelaunchTier2 = appRelaunchTier2;
    this.appRelaunchTier2SurroundingNas = appRelaunchTier2SurroundingNas;
    this.appRelaunchTimeConnTitle = appRelaunchTimeConnTitle;
    this.appRelaunchTimeConnValue = appRelaunchTimeConnValue;
    this.appRelaunchTopDivider = appRelaunchTopDivider;
    this.tvAppsError = tvAppsError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRelaunchDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRelaunchDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, so it happens once;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.app_relaunch_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRelaunchDashboardBinding bind(@NonNull View rootView) {
    // id tracks the ID being resolved, so whichever lookup breaks out leaves its ID here for the
    // error message.
    int id;
    missingId: {
      id = R.id.app_relaunch_bottom_divider;
      View appRelaunchBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchBottomDivider == null) {
        break missingId;
      }

      id = R.id.app_relaunch_btn_disconnect;
      // The assignment target fixes the expected class; a view with this ID of another type fails
      // with ClassCastException here instead of reaching the null break.
      ButtonTF appRelaunchBtnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchBtnDisconnect == null) {
        break missingId;
      }

      id = R.id.app_relaunch_nas_view_container;
      FrameLayout appRelaunchNasViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchNasViewContainer == null) {
        break missingId;
      }

      id = R.id.app_relaunch_recycler_view;
      RecyclerView appRelaunchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_relaunch_tier_1;
      // Included rows are fetched as plain Views and wrapped below; AppRelaunchNasItemBinding.bind
      // casts this view to LinearLayout, then requires its six child IDs and throws its own
      // exception if one is absent.
      View appRelaunchTier1 = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTier1 == null) {
        break missingId;
      }
      // Binding happens right after the lookup, so a malformed first row fails before the
      // remaining rows and text views are checked.
      AppRelaunchNasItemBinding binding_appRelaunchTier1 = AppRelaunchNasItemBinding.bind(appRelaunchTier1);

      id = R.id.app_relaunch_tier_1_surrounding;
      View appRelaunchTier1Surrounding = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTier1Surrounding == null) {
        break missingId;
      }
      AppRelaunchNasItemBinding binding_appRelaunchTier1Surrounding = AppRelaunchNasItemBinding.bind(appRelaunchTier1Surrounding);

      id = R.id.app_relaunch_tier_2;
      View appRelaunchTier2 = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTier2 == null) {
        break missingId;
      }
      AppRelaunchNasItemBinding binding_appRelaunchTier2 = AppRelaunchNasItemBinding.bind(appRelaunchTier2);

      id = R.id.app_relaunch_tier_2_surrounding_nas;
      View appRelaunchTier2SurroundingNas = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTier2SurroundingNas == null) {
        break missingId;
      }
      AppRelaunchNasItemBinding binding_appRelaunchTier2SurroundingNas = AppRelaunchNasItemBinding.bind(appRelaunchTier2SurroundingNas);

      id = R.id.app_relaunch_time_conn_title;
      TextviewTF appRelaunchTimeConnTitle = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTimeConnTitle == null) {
        break missingId;
      }

      id = R.id.app_relaunch_time_conn_value;
      TextviewTF appRelaunchTimeConnValue = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTimeConnValue == null) {
        break missingId;
      }

      id = R.id.app_relaunch_top_divider;
      View appRelaunchTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (appRelaunchTopDivider == null) {
        break missingId;
      }

      id = R.id.tv_apps_error;
      TextviewTF tvAppsError = ViewBindings.findChildViewById(rootView, id);
      if (tvAppsError == null) {
        break missingId;
      }

      // Reached only when all twelve lookups and the four nested binds succeed.
      return new AppRelaunchDashboardBinding((RelativeLayout) rootView, appRelaunchBottomDivider,
          appRelaunchBtnDisconnect, appRelaunchNasViewContainer, appRelaunchRecyclerView,
          binding_appRelaunchTier1, binding_appRelaunchTier1Surrounding, binding_appRelaunchTier2,
          binding_appRelaunchTier2SurroundingNas, appRelaunchTimeConnTitle,
          appRelaunchTimeConnValue, appRelaunchTopDivider, tvAppsError);
    }
    // Example: with every view present except tv_apps_error, all eleven earlier checks pass, id
    // equals R.id.tv_apps_error, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
