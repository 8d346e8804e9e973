/*
 * Binds one side-menu row layout: a RelativeLayout root with an ImageView child and a TextviewTF
 * child. bind finds both by ID and stores them as public final fields, and getRoot returns the row
 * itself.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SideMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sideMenuItemImageview;

  @NonNull
  public final TextviewTF sideMenuItemTextview;

  private SideMenuItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sideMenuItemImageview, @NonNull TextviewTF sideMenuItemTextview) {
    this.rootView = rootView;
    this.sideMenuItemImageview = sideMenuItemImageview;
    this.sideMenuItemTextview = sideMenuItemTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. With attachToParent false the row comes back
    // unattached, and the caller adds it wherever it belongs.
    View root = inflater.inflate(R.layout.side_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the image first and then the text. If both are missing, the message names
   * side_menu_item_imageview, because the block is left at the first null.
   */
  @NonNull
  public static SideMenuItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child view; break out to report the first missing ID.
    int id;
    missingId: {
      id = R.id.side_menu_item_imageview;
      ImageView sideMenuItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemImageview == null) {
        break missingId;
      }

      id = R.id.side_menu_item_textview;
      TextviewTF sideMenuItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItemTextview == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after both lookups succeed.
      return new SideMenuItemViewBinding((RelativeLayout) rootView, sideMenuItemImageview,
          sideMenuItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
