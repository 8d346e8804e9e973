/*
 * Binds the separator_view layout by inflating it straight into a required parent and then binding
 * that parent. The binding's root is therefore the parent itself, and its one field is the
 * separator view found beneath it.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class SeparatorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View seperator;

  private SeparatorViewBinding(@NonNull View rootView, @NonNull View seperator) {
    this.rootView = rootView;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and it becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent rather than the new view,
    // which is why bind is given parent.
    inflater.inflate(R.layout.separator_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SeparatorViewBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below the root, so the separator must sit beneath parent.
    View seperator = ViewBindings.findChildViewById(rootView, R.id.seperator);
    if (seperator == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.seperator)));
    }

    return new SeparatorViewBinding(rootView, seperator);
  }
}
