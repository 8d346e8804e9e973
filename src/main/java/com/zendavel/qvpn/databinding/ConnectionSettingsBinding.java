/*
 * Binds the connection_settings screen: a RelativeLayout root holding a ScrollView, a nested
 * RelativeLayout container, five Switch toggles, a Spinner, six TextviewTF labels and an apply
 * ButtonTF. Either inflate overload produces the view tree and passes its root to bind. bind
 * resolves fifteen child ids one after another and builds the binding only when every one is
 * present. The public final fields then give callers fixed references to those widgets, and
 * nothing is looked up again after construction.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ConnectionSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF btnApply;

  /**
   * Found by id below the root, so it is a different object from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout filterGroupContainer;

  @NonNull
  public final Switch sConnectWhenAppStarts;

  @NonNull
  public final Switch sConnectWhenSystemStarts;

  @NonNull
  public final Switch sDontSaveLogs;

  @NonNull
  public final Switch sRetryDisconnected;

  @NonNull
  public final Switch sTunnelNotResponding;

  @NonNull
  public final Spinner spinnerMaxTimeForTunnelDisconnection;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextviewTF tvConnectWhenAppStarts;

  @NonNull
  public final TextviewTF tvConnectWhenSystemStarts;

  @NonNull
  public final TextviewTF tvDontSaveLogs;

  @NonNull
  public final TextviewTF tvRetryDisconnected;

  @NonNull
  public final TextviewTF tvRetryMaxTimeTitle;

  @NonNull
  public final TextviewTF tvTunnelNotResponding;

  /**
   * Only bind calls this, and only after every argument has been found, so none of the fields is
   * ever null.
   */
  private ConnectionSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ButtonTF btnApply,
      @NonNull RelativeLayout filterGroupContainer, @NonNull Switch sConnectWhenAppStarts,
      @NonNull Switch sConnectWhenSystemStarts, @NonNull Switch sDontSaveLogs,
      @NonNull Switch sRetryDisconnected, @NonNull Switch sTunnelNotResponding,
      @NonNull Spinner spinnerMaxTimeForTunnelDisconnection, @NonNull ScrollView svContainer,
      @NonNull TextviewTF tvConnectWhenAppStarts, @NonNull TextviewTF tvConnectWhenSystemStarts,
      @NonNull TextviewTF tvDontSaveLogs, @NonNull TextviewTF tvRetryDisconnected,
      @NonNull TextviewTF tvRetryMaxTimeTitle, @NonNull TextviewTF tvTunnelNotResponding) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.filterGroupContainer = filterGroupContainer;
    this.sConnectWhenAppStarts = sConnectWhenAppStarts;
    this.sConnectWhenSystemStarts = sConnectWhenSystemStarts;
    this.sDontSaveLogs = sDontSaveLogs;
    this.sRetryDisconnected = sRetryDisconnected;
    this.sTunnelNotResponding = sTunnelNotResponding;
    this.spinnerMaxTimeForTunnelDisconnection = spinnerMaxTimeForTunnelDisconnection;
    this.svContainer = svContainer;
    this.tvConnectWhenAppStarts = tvConnectWhenAppStarts;
    this.tvConnectWhenSystemStarts = tvConnectWhenSystemStarts;
    this.tvDontSaveLogs = tvDontSaveLogs;
    this.tvRetryDisconnected = tvRetryDisconnected;
    this.tvRetryMaxTimeTitle = tvRetryMaxTimeTitle;
    this.tvTunnelNotResponding = tvTunnelNotResponding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root has no parent and no LayoutParams taken
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes be resolved against
    // parent without adding it. Adding happens next, and only on request.
    View root = inflater.inflate(R.layout.connection_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The fifteen lookups run in a fixed order, and the block exits at the first null with id set
    // to that lookup's id.
    missingId: {
      id = R.id.btn_apply;
      ButtonTF btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.filter_group_container;
      // findChildViewById searches the whole subtree below rootView, so views nested inside this
      // container or the ScrollView are still found by the later lookups.
      RelativeLayout filterGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterGroupContainer == null) {
        break missingId;
      }

      id = R.id.s_connect_when_app_starts;
      Switch sConnectWhenAppStarts = ViewBindings.findChildViewById(rootView, id);
      if (sConnectWhenAppStarts == null) {
        break missingId;
      }

      id = R.id.s_connect_when_system_starts;
      Switch sConnectWhenSystemStarts = ViewBindings.findChildViewById(rootView, id);
      if (sConnectWhenSystemStarts == null) {
        break missingId;
      }

      id = R.id.s_dont_save_logs;
      Switch sDontSaveLogs = ViewBindings.findChildViewById(rootView, id);
      if (sDontSaveLogs == null) {
        break missingId;
      }

      id = R.id.s_retry_disconnected;
      Switch sRetryDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (sRetryDisconnected == null) {
        break missingId;
      }

      id = R.id.s_tunnel_not_responding;
      Switch sTunnelNotResponding = ViewBindings.findChildViewById(rootView, id);
      if (sTunnelNotResponding == null) {
        break missingId;
      }

      // Example: with btn_apply, the container and all five switches present but this spinner
      // missing, the block is left here. The message names
      // spinner_max_time_for_tunnel_disconnection even if later labels are missing too.
      id = R.id.spinner_max_time_for_tunnel_disconnection;
      Spinner spinnerMaxTimeForTunnelDisconnection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMaxTimeForTunnelDisconnection == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_connect_when_app_starts;
      TextviewTF tvConnectWhenAppStarts = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWhenAppStarts == null) {
        break missingId;
      }

      id = R.id.tv_connect_when_system_starts;
      TextviewTF tvConnectWhenSystemStarts = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWhenSystemStarts == null) {
        break missingId;
      }

      id = R.id.tv_dont_save_logs;
      TextviewTF tvDontSaveLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvDontSaveLogs == null) {
        break missingId;
      }

      id = R.id.tv_retry_disconnected;
      TextviewTF tvRetryDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryDisconnected == null) {
        break missingId;
      }

      id = R.id.tv_retry_max_time_title;
      TextviewTF tvRetryMaxTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryMaxTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_tunnel_not_responding;
      TextviewTF tvTunnelNotResponding = ViewBindings.findChildViewById(rootView, id);
      if (tvTunnelNotResponding == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after all fifteen lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new ConnectionSettingsBinding((RelativeLayout) rootView, btnApply,
          filterGroupContainer, sConnectWhenAppStarts, sConnectWhenSystemStarts, sDontSaveLogs,
          sRetryDisconnected, sTunnelNotResponding, spinnerMaxTimeForTunnelDisconnection, svContainer,
          tvConnectWhenAppStarts, tvConnectWhenSystemStarts, tvDontSaveLogs, tvRetryDisconnected,
          tvRetryMaxTimeTitle, tvTunnelNotResponding);
    }
    // Only reached by a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
