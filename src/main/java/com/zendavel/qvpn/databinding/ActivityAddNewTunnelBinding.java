/*
 * Gives typed access to the activity_add_new_tunnel layout: bind finds three TextviewTF children
 * by id under a LinearLayout root and stores them in public final fields, and inflate builds the
 * tree first and then calls bind. Any missing child aborts binding with an error naming its
 * resource.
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

public final class ActivityAddNewTunnelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextviewTF tvAddOtherVpnService;

  @NonNull
  public final TextviewTF tvAddQnapNas;

  @NonNull
  public final TextviewTF tvAddVyperVpnService;

  private ActivityAddNewTunnelBinding(@NonNull LinearLayout rootView,
      @NonNull TextviewTF tvAddOtherVpnService, @NonNull TextviewTF tvAddQnapNas,
      @NonNull TextviewTF tvAddVyperVpnService) {
    this.rootView = rootView;
    this.tvAddOtherVpnService = tvAddOtherVpnService;
    this.tvAddQnapNas = tvAddQnapNas;
    this.tvAddVyperVpnService = tvAddVyperVpnService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewTunnelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewTunnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_new_tunnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewTunnelBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in field order; the first null breaks out with id set to that view, so
    // the later ones are never tried.
    missingId: {
      id = R.id.tv_add_other_vpn_service;
      TextviewTF tvAddOtherVpnService = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOtherVpnService == null) {
        break missingId;
      }

      id = R.id.tv_add_qnap_nas;
      TextviewTF tvAddQnapNas = ViewBindings.findChildViewById(rootView, id);
      if (tvAddQnapNas == null) {
        break missingId;
      }

      id = R.id.tv_add_vyper_vpn_service;
      TextviewTF tvAddVyperVpnService = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVyperVpnService == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivityAddNewTunnelBinding((LinearLayout) rootView, tvAddOtherVpnService,
          tvAddQnapNas, tvAddVyperVpnService);
    }
    // Resolves the id to its resource name so the NullPointerException message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
