/*
 * Binds the over_flow_menu_item_layout layout, which is a single TextView: inflate hands its root
 * to bind, which casts it and stores it twice.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class OverFlowMenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView overFlowMenuItemTextview;

  private OverFlowMenuItemLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView overFlowMenuItemTextview) {
    this.rootView = rootView;
    this.overFlowMenuItemTextview = overFlowMenuItemTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverFlowMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverFlowMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the TextView itself, which bind needs because it
    // casts the root directly.
    View root = inflater.inflate(R.layout.over_flow_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverFlowMenuItemLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the parameter, since no id lookup
    // happens to catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item text view is the root, so this field and getRoot() refer to the same object; a root
    // of any other class throws ClassCastException.
    TextView overFlowMenuItemTextview = (TextView) rootView;

    return new OverFlowMenuItemLayoutBinding((TextView) rootView, overFlowMenuItemTextview);
  }
}
