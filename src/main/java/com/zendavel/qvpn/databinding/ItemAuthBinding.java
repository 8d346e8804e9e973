/*
 * Binds a small layout of a check icon and a name text view, inflating it when asked and failing
 * with the missing resource name if either view is absent.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ItemAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAuthCheck;

  @NonNull
  public final TextviewTF tvAuthName;

  private ItemAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAuthCheck,
      @NonNull TextviewTF tvAuthName) {
    this.rootView = rootView;
    this.ivAuthCheck = ivAuthCheck;
    this.tvAuthName = tvAuthName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true it must be non-null,
    // because the root is added to it by hand.
    View root = inflater.inflate(R.layout.item_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // The check icon is looked up first, so if both views are missing the exception names
      // R.id.iv_auth_check.
      id = R.id.iv_auth_check;
      ImageView ivAuthCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthCheck == null) {
        break missingId;
      }

      id = R.id.tv_auth_name;
      TextviewTF tvAuthName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAuthBinding((LinearLayout) rootView, ivAuthCheck, tvAuthName);
    }
    // Only reachable by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
