/*
 * Wraps the activity_quwan_setup layout in a typed holder; its root FrameLayout is itself the
 * fragment container. The inflate overloads inflate without attaching, optionally add the root to
 * parent, then call bind, which does no child lookup at all.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class ActivityQuwanSetupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerView;

  private ActivityQuwanSetupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuwanSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuwanSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quwan_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuwanSetupBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, because no lookup follows that would otherwise fail on
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field and the root are the same object, so getRoot() and fragmentContainerView
    // return one view.
    FrameLayout fragmentContainerView = (FrameLayout) rootView;

    return new ActivityQuwanSetupBinding((FrameLayout) rootView, fragmentContainerView);
  }
}
