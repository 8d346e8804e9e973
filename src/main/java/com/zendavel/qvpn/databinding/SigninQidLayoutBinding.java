/*
 * Binds a layout made of a single TextviewTF. The same view serves as both the root and the
 * tvQidSignin field, so bind performs no child lookup.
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

public final class SigninQidLayoutBinding implements ViewBinding {
  @NonNull
  private final TextviewTF rootView;

  /**
   * Refers to the same object that getRoot returns, so a change made through one is visible
   * through the other.
   */
  @NonNull
  public final TextviewTF tvQidSignin;

  private SigninQidLayoutBinding(@NonNull TextviewTF rootView, @NonNull TextviewTF tvQidSignin) {
    this.rootView = rootView;
    this.tvQidSignin = tvQidSignin;
  }

  @Override
  @NonNull
  public TextviewTF getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninQidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninQidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signin_qid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninQidLayoutBinding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException with the message rootView. Otherwise the root
    // must itself be a TextviewTF, or the cast below throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextviewTF tvQidSignin = (TextviewTF) rootView;

    return new SigninQidLayoutBinding((TextviewTF) rootView, tvQidSignin);
  }
}
