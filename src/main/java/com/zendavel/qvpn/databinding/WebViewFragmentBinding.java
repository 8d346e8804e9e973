/*
 * Binds a layout whose root view is itself a WebView, so there are no children to look up, and
 * bind can only fail on a null or non-WebView root.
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

public final class WebViewFragmentBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final WebView coreWebView;

  private WebViewFragmentBinding(@NonNull WebView rootView, @NonNull WebView coreWebView) {
    this.rootView = rootView;
    this.coreWebView = coreWebView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewFragmentBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup follows that would otherwise reject a null root
    // with a named id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    WebView coreWebView = (WebView) rootView;
    return new WebViewFragmentBinding((WebView) rootView, coreWebView);
  }
}
