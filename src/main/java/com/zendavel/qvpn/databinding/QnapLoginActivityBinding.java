/*
 * Binds the qnap_login_activity layout, whose root view is itself the WebView, so qnapLoginWebView
 * and getRoot return the same object. bind performs no child lookups; it only checks for null and
 * casts.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.qvpn.R;

public final class QnapLoginActivityBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView qnapLoginWebView;

  private QnapLoginActivityBinding(@NonNull WebView rootView,
      @NonNull WebView qnapLoginWebView) {
    this.rootView = rootView;
    this.qnapLoginWebView = qnapLoginWebView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static QnapLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnapLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qnap_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnapLoginActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null root fails here with the message "rootView" rather than later at the cast.
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a WebView. The same cast is repeated for
    // the root field, so both fields hold one object.
    WebView qnapLoginWebView = (WebView) rootView;

    return new QnapLoginActivityBinding((WebView) rootView, qnapLoginWebView);
  }
}
