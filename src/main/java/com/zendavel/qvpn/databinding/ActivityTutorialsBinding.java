/*
 * Wraps the activity_tutorials layout in a typed holder; its root FrameLayout doubles as the
 * tutorial fragment container. The inflate overloads inflate without attaching, optionally add the
 * root to parent, and call bind, which only checks and casts the root.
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

public final class ActivityTutorialsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTutorialFrag;

  private ActivityTutorialsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTutorialFrag) {
    this.rootView = rootView;
    this.flTutorialFrag = flTutorialFrag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialsBinding bind(@NonNull View rootView) {
    // A null root is rejected up front, because no child lookup follows that would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flTutorialFrag and rootView refer to the same FrameLayout, so both fields always return one
    // view.
    FrameLayout flTutorialFrag = (FrameLayout) rootView;

    return new ActivityTutorialsBinding((FrameLayout) rootView, flTutorialFrag);
  }
}
