/*
 * Wraps the tutorials_layout view tree, whose root must be a RelativeLayout. It keeps references
 * to a ViewPager, three LinearLayout containers and two TextViews. inflate builds the tree and
 * passes it to bind, which finds each required child by id in a fixed order. The root is stored
 * twice: once as the private root and once as the public tutorialsRelativeLayout field. A missing
 * child aborts binding with a NullPointerException that names the first absent id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zendavel.qvpn.R;

public final class TutorialsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBtnStepList;

  @NonNull
  public final LinearLayout llDotsContainer;

  @NonNull
  public final LinearLayout llUpper;

  @NonNull
  public final ViewPager pagerTutorial;

  /**
   * Same object as rootView; bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout tutorialsRelativeLayout;

  @NonNull
  public final TextView tvDotsPadding;

  @NonNull
  public final TextView tvStart;

  private TutorialsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBtnStepList, @NonNull LinearLayout llDotsContainer,
      @NonNull LinearLayout llUpper, @NonNull ViewPager pagerTutorial,
      @NonNull RelativeLayout tutorialsRelativeLayout, @NonNull TextView tvDotsPadding,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.llBtnStepList = llBtnStepList;
    this.llDotsContainer = llDotsContainer;
    this.llUpper = llUpper;
    this.pagerTutorial = pagerTutorial;
    this.tutorialsRelativeLayout = tutorialsRelativeLayout;
    this.tvDotsPadding = tvDotsPadding;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorials_layout, parent, false);
    // When attachToParent is true but parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialsLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.llBtnStepList;
      LinearLayout llBtnStepList = ViewBindings.findChildViewById(rootView, id);
      if (llBtnStepList == null) {
        break missingId;
      }

      id = R.id.ll_dots_container;
      LinearLayout llDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDotsContainer == null) {
        break missingId;
      }

      id = R.id.ll_upper;
      LinearLayout llUpper = ViewBindings.findChildViewById(rootView, id);
      if (llUpper == null) {
        break missingId;
      }

      id = R.id.pagerTutorial;
      ViewPager pagerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (pagerTutorial == null) {
        break missingId;
      }

      // Not looked up, because the search covers only the root's descendants and cannot return the
      // root itself. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout tutorialsRelativeLayout = (RelativeLayout) rootView;

      id = R.id.tv_dots_padding;
      TextView tvDotsPadding = ViewBindings.findChildViewById(rootView, id);
      if (tvDotsPadding == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // rootView is cast again for the private root, so both root references point at the same
      // RelativeLayout.
      return new TutorialsLayoutBinding((RelativeLayout) rootView, llBtnStepList, llDotsContainer,
          llUpper, pagerTutorial, tutorialsRelativeLayout, tvDotsPadding, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
