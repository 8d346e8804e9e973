/*
 * Binds R.layout.dialog_custom_title, whose bound content is only its LinearLayout root. inflate
 * builds the layout, attaches it when asked, and passes it to bind. bind checks for null and then
 * casts, with no child lookups.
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

public final class DialogCustomTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogCustomTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is left to the explicit addView so the
    // root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_custom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTitleBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would reject null, so it is caught here with the message
    // rootView instead of surfacing later through getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any other type than LinearLayout throws ClassCastException.
    return new DialogCustomTitleBinding((LinearLayout) rootView);
  }
}
