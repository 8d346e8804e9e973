/*
 * Binds the connection_apps layout: a LinearLayout root holding a RecyclerView, a Switch and a
 * TextviewTF. The inflate overloads create the view tree and hand its root to bind. bind resolves
 * each child by id in a fixed order and only then casts the root, so a missing view is reported
 * before a wrong root type. Callers reach the views through the public final fields.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ConnectionAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final Switch swConnectionApp;

  @NonNull
  public final TextviewTF tvConnectionApp;

  private ConnectionAppsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAppList,
      @NonNull Switch swConnectionApp, @NonNull TextviewTF tvConnectionApp) {
    this.rootView = rootView;
    this.rvAppList = rvAppList;
    this.swConnectionApp = swConnectionApp;
    this.tvConnectionApp = tvConnectionApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent's LayoutParams apply. The view is
    // added by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.connection_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionAppsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the order rv_app_list, sw_connection_app, tv_connection_app. If the
      // last two are both missing, the message names sw_connection_app, because the block is left
      // at the first failure.
      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.sw_connection_app;
      Switch swConnectionApp = ViewBindings.findChildViewById(rootView, id);
      if (swConnectionApp == null) {
        break missingId;
      }

      id = R.id.tv_connection_app;
      TextviewTF tvConnectionApp = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ConnectionAppsBinding((LinearLayout) rootView, rvAppList, swConnectionApp,
          tvConnectionApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
