/*
 * Binds the qvpn_device_client_activity_layout tree: a CoordinatorLayout root holding a
 * FloatingActionMenu, four FloatingActionButtons and a FrameLayout. inflate creates the tree, and
 * bind resolves the six required children in field order. bind returns a binding only when every
 * child exists; otherwise it throws a NullPointerException with the name of the first missing ID.
 * The FrameLayout is only exposed through its field; the binding adds nothing to it.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.floatingactionbutton.FloatingActionButton;
import com.zendavel.floatingactionbutton.FloatingActionMenu;
import com.zendavel.qvpn.R;

public final class QvpnDeviceClientActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabDiscover;

  @NonNull
  public final FloatingActionButton fabImportcloud;

  @NonNull
  public final FloatingActionButton fabJoinQuwan;

  @NonNull
  public final FloatingActionButton fabManually;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final FrameLayout qvpnDeviceClientFragmentContainer;

  /**
   * Private, so bind is the only path that fills these six fields, and each has already been
   * checked to be non-null.
   */
  private QvpnDeviceClientActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabDiscover, @NonNull FloatingActionButton fabImportcloud,
      @NonNull FloatingActionButton fabJoinQuwan, @NonNull FloatingActionButton fabManually,
      @NonNull FloatingActionMenu fabMenu,
      @NonNull FrameLayout qvpnDeviceClientFragmentContainer) {
    this.rootView = rootView;
    this.fabDiscover = fabDiscover;
    this.fabImportcloud = fabImportcloud;
    this.fabJoinQuwan = fabJoinQuwan;
    this.fabManually = fabManually;
    this.fabMenu = fabMenu;
    this.qvpnDeviceClientFragmentContainer = qvpnDeviceClientFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvpnDeviceClientActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvpnDeviceClientActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The root is attached by the explicit addView
    // below when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.qvpn_device_client_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvpnDeviceClientActivityLayoutBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out with its ID to report the missing view.
    int id;
    missingId: {
      id = R.id.fab_discover;
      FloatingActionButton fabDiscover = ViewBindings.findChildViewById(rootView, id);
      if (fabDiscover == null) {
        break missingId;
      }

      id = R.id.fab_importcloud;
      FloatingActionButton fabImportcloud = ViewBindings.findChildViewById(rootView, id);
      if (fabImportcloud == null) {
        break missingId;
      }

      id = R.id.fab_join_quwan;
      FloatingActionButton fabJoinQuwan = ViewBindings.findChildViewById(rootView, id);
      if (fabJoinQuwan == null) {
        break missingId;
      }

      id = R.id.fab_manually;
      FloatingActionButton fabManually = ViewBindings.findChildViewById(rootView, id);
      if (fabManually == null) {
        break missingId;
      }

      // The menu is looked up after the four buttons. All six views must be present, so this order
      // only decides which missing ID is reported first.
      id = R.id.fab_menu;
      FloatingActionMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.qvpn_device_client_fragment_container;
      FrameLayout qvpnDeviceClientFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (qvpnDeviceClientFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout. The four button
      // arguments share one type, so their order must match the constructor's parameters or fields
      // would silently swap.
      return new QvpnDeviceClientActivityLayoutBinding((CoordinatorLayout) rootView, fabDiscover,
          fabImportcloud, fabJoinQuwan, fabManually, fabMenu, qvpnDeviceClientFragmentContainer);
    }
    // Converts the failing ID into a name, such as com.zendavel.qvpn:id/fab_menu, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
