/*
 * Wraps a dialog layout whose LinearLayout root holds a single RecyclerView, rvAuthSelector, and
 * exposes both as fields. inflate builds R.layout.dialog_auth_service, attaches it to parent only
 * on request and delegates to bind. bind looks up the RecyclerView by id and fails fast with the
 * missing id's resource name when it isn't there.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class DialogAuthServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAuthSelector;

  private DialogAuthServiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAuthSelector) {
    this.rootView = rootView;
    this.rvAuthSelector = rvAuthSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false still applies parent's layout params while returning the new root
    // for bind; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_auth_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With only one required child, the labelled block either returns a binding or falls through
    // with id set to rv_auth_selector.
    missingId: {
      id = R.id.rv_auth_selector;
      RecyclerView rvAuthSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthSelector == null) {
        break missingId;
      }

      // A root that isn't a LinearLayout fails this cast with ClassCastException even though the
      // RecyclerView was found.
      return new DialogAuthServiceBinding((LinearLayout) rootView, rvAuthSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
