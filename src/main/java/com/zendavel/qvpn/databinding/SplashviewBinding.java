/*
 * Binds the splash layout. bind finds the ImageView with ID qbu_imgSplash under a LinearLayout
 * root and stores it as qbuImgSplash, so inflate either returns a binding that holds that image or
 * throws.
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

public final class SplashviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qbuImgSplash;

  private SplashviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView qbuImgSplash) {
    this.rootView = rootView;
    this.qbuImgSplash = qbuImgSplash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for LayoutParams only. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.splashview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashviewBinding bind(@NonNull View rootView) {
    // There is a single required child, so its lookup is the only one that can fail. Its resource
    // name goes into the NullPointerException message, and the LinearLayout cast runs only after
    // the child is found.
    int id = R.id.qbu_imgSplash;
    ImageView qbuImgSplash = ViewBindings.findChildViewById(rootView, id);
    if (qbuImgSplash == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SplashviewBinding((LinearLayout) rootView, qbuImgSplash);
  }
}
