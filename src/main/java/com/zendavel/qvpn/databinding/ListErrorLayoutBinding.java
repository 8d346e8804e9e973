/*
 * Binds the list-error layout, whose root is a LinearLayout holding an error image and a
 * TextviewTF message view. inflate creates the tree and hands it to bind, which checks both
 * children in order and fails on the first one that is absent.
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

public final class ListErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextviewTF listErrorTextviewId;

  /**
   * Private constructor. Callers reach it only through bind, so both child references are known to
   * be non-null.
   */
  private ListErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivError,
      @NonNull TextviewTF listErrorTextviewId) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.listErrorTextviewId = listErrorTextviewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater, and attaching happens afterwards with
    // addView, so the same root is bound whether or not it gets attached.
    View root = inflater.inflate(R.layout.list_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // iv_error is checked before list_error_textview_id. If both are missing, the exception names
    // iv_error, because the block exits at the first failure.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.list_error_textview_id;
      // The generic lookup result is typed to the app's TextviewTF. A view with this ID that is
      // not a TextviewTF causes a ClassCastException here, not the missing-ID error.
      TextviewTF listErrorTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (listErrorTextviewId == null) {
        break missingId;
      }

      return new ListErrorLayoutBinding((LinearLayout) rootView, ivError, listErrorTextviewId);
    }
    // This is reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
