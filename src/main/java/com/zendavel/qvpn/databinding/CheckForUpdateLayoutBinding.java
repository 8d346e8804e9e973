/*
 * Wraps the inflated check_for_update_layout, whose root must be a LinearLayout, without looking
 * up any child views. Both inflate overloads end in bind, which only null-checks and casts the
 * root, so getRoot returns that same LinearLayout.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class CheckForUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CheckForUpdateLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckForUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckForUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters. Attaching is done
    // separately below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.check_for_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckForUpdateLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CheckForUpdateLayoutBinding((LinearLayout) rootView);
  }
}
