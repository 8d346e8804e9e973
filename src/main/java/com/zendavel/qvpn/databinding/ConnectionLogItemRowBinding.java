/*
 * Binds the connection_log_item_row layout: a LinearLayout root with a seperator view and five
 * TextviewTF fields. inflate builds the tree, optionally attaches it, and hands the root to bind.
 * bind resolves six ids in turn and stops at the first absent one. The resulting binding keeps
 * direct references to those views, so field access needs no further lookups.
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

public final class ConnectionLogItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a widget of any class carrying the seperator id satisfies bind.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final TextviewTF tvConnLogItemData;

  @NonNull
  public final TextviewTF tvConnLogItemIp;

  @NonNull
  public final TextviewTF tvConnLogItemStateTitle;

  @NonNull
  public final TextviewTF tvConnLogItemTime;

  @NonNull
  public final TextviewTF tvConnLogNasName;

  private ConnectionLogItemRowBinding(@NonNull LinearLayout rootView, @NonNull View seperator,
      @NonNull TextviewTF tvConnLogItemData, @NonNull TextviewTF tvConnLogItemIp,
      @NonNull TextviewTF tvConnLogItemStateTitle, @NonNull TextviewTF tvConnLogItemTime,
      @NonNull TextviewTF tvConnLogNasName) {
    this.rootView = rootView;
    this.seperator = seperator;
    this.tvConnLogItemData = tvConnLogItemData;
    this.tvConnLogItemIp = tvConnLogItemIp;
    this.tvConnLogItemStateTitle = tvConnLogItemStateTitle;
    this.tvConnLogItemTime = tvConnLogItemTime;
    this.tvConnLogNasName = tvConnLogNasName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionLogItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionLogItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, inflation still happens first and the
    // NullPointerException comes from addView afterwards.
    View root = inflater.inflate(R.layout.connection_log_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionLogItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor-argument order. If seperator is found but tv_conn_log_item_ip
      // and tv_conn_log_nas_name are both missing, id still holds tv_conn_log_item_ip when the
      // block is left, and that name goes into the message.
      id = R.id.seperator;
      // The TextviewTF assignments below throw ClassCastException for a view of another class.
      // This one can fail only because the view is absent.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_item_data;
      TextviewTF tvConnLogItemData = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogItemData == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_item_ip;
      TextviewTF tvConnLogItemIp = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogItemIp == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_item_state_title;
      TextviewTF tvConnLogItemStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogItemStateTitle == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_item_time;
      TextviewTF tvConnLogItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogItemTime == null) {
        break missingId;
      }

      id = R.id.tv_conn_log_nas_name;
      TextviewTF tvConnLogNasName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnLogNasName == null) {
        break missingId;
      }

      return new ConnectionLogItemRowBinding((LinearLayout) rootView, seperator,
          tvConnLogItemData, tvConnLogItemIp, tvConnLogItemStateTitle, tvConnLogItemTime,
          tvConnLogNasName);
    }
    // The resource name makes the failing id readable instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
