/*
 * Binds a toolbar icon layout whose content is inflated directly into a caller-supplied parent.
 * The binding's root is that parent, and the icon is looked up among its descendants. Only the
 * two-argument inflate and bind are offered, so a parent is always required.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class HamburgerImageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView toolbarLeftIcon;

  private HamburgerImageLayoutBinding(@NonNull View rootView, @NonNull ImageView toolbarLeftIcon) {
    this.rootView = rootView;
    this.toolbarLeftIcon = toolbarLeftIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent straight away and creates no
    // separate root of their own.
    inflater.inflate(R.layout.hamburger_image_layout, parent);
    // Binding parent means getRoot returns the caller's own ViewGroup, and toolbar_left_icon is
    // searched across all of parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static HamburgerImageLayoutBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar_left_icon;
      ImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so the root is not cast and any view type is accepted.
      return new HamburgerImageLayoutBinding(rootView, toolbarLeftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
