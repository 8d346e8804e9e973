/*
 * Binds a RelativeLayout whose only required child is a WebView, and exposes the root twice: as
 * rootView through getRoot and as the public RelativeLayouttextweb field. inflate creates the view
 * tree from its layout resource. bind then checks for the WebView and throws a
 * NullPointerException naming the missing id if it is absent.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class WebtextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayouttextweb;

  @NonNull
  public final WebView textwebview;

  private WebtextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayouttextweb, @NonNull WebView textwebview) {
    this.rootView = rootView;
    this.RelativeLayouttextweb = RelativeLayouttextweb;
    this.textwebview = textwebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebtextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebtextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the inflated layout params; with attachToParent true it
    // must be non-null.
    View root = inflater.inflate(R.layout.webtextview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebtextviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-RelativeLayout root throws ClassCastException
      // before the child check runs.
      RelativeLayout RelativeLayouttextweb = (RelativeLayout) rootView;

      // id is set before the lookup so that the message below can name textwebview if it is
      // missing.
      id = R.id.textwebview;
      WebView textwebview = ViewBindings.findChildViewById(rootView, id);
      if (textwebview == null) {
        break missingId;
      }

      return new WebtextviewBinding((RelativeLayout) rootView, RelativeLayouttextweb, textwebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
