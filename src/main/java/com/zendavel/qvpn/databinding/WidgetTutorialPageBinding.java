/*
 * Binds a tutorial page laid out as a LinearLayout with an image, a title, a tips label and an
 * optional details container. inflate builds the view tree from its layout resource and hands it
 * to bind. bind requires ivTutorial, tvTips and tvTitle in that order and throws naming the first
 * one absent, while the details container is looked up without that check.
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
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class WidgetTutorialPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTutorial;

  /**
   * May be null when the inflated layout lacks this container, so callers must test it before use.
   */
  @Nullable
  public final LinearLayout llTutorialDetails;

  @NonNull
  public final TextviewTF tvTips;

  @NonNull
  public final TextviewTF tvTitle;

  private WidgetTutorialPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTutorial,
      @Nullable LinearLayout llTutorialDetails, @NonNull TextviewTF tvTips,
      @NonNull TextviewTF tvTitle) {
    this.rootView = rootView;
    this.ivTutorial = ivTutorial;
    this.llTutorialDetails = llTutorialDetails;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTutorialPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTutorial;
      ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      LinearLayout llTutorialDetails = ViewBindings.findChildViewById(rootView, R.id.ll_tutorial_details);

      id = R.id.tvTips;
      TextviewTF tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextviewTF tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after every child lookup, so a root of another type
      // fails with ClassCastException only when all required children exist.
      return new WidgetTutorialPageBinding((LinearLayout) rootView, ivTutorial, llTutorialDetails,
          tvTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
