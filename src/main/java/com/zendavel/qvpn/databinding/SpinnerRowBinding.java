/*
 * Binds a spinner row layout whose whole tree is one TextviewTF, exposed both through getRoot and
 * as text1. bind only checks for null and casts.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SpinnerRowBinding implements ViewBinding {
  @NonNull
  private final TextviewTF rootView;

  /**
   * Same object as the root, so text set here is the row's entire content.
   */
  @NonNull
  public final TextviewTF text1;

  private SpinnerRowBinding(@NonNull TextviewTF rootView, @NonNull TextviewTF text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextviewTF getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view itself is the text field and no ID is searched, so a root of another type fails
    // here with ClassCastException.
    TextviewTF text1 = (TextviewTF) rootView;

    return new SpinnerRowBinding((TextviewTF) rootView, text1);
  }
}
