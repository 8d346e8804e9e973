/*
 * Wraps a layout whose LinearLayout root contains a single WebTextView, featureTutorial. inflate
 * builds R.layout.feature_tutorials, attaches it to parent only when asked, and passes it to bind.
 * bind finds the WebTextView by id and throws a NullPointerException carrying the id's resource
 * name if it is absent, so a returned binding always holds it.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.about.WebTextView;

public final class FeatureTutorialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebTextView featureTutorial;

  private FeatureTutorialsBinding(@NonNull LinearLayout rootView,
      @NonNull WebTextView featureTutorial) {
    this.rootView = rootView;
    this.featureTutorial = featureTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attaching left to addView, inflate returns the root itself, which bind needs, while
    // parent still sizes it.
    View root = inflater.inflate(R.layout.feature_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTutorialsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set to feature_tutorial first so the code after the block can name it when the lookup
    // fails.
    missingId: {
      id = R.id.feature_tutorial;
      // A view with this id of another class than WebTextView throws ClassCastException here
      // instead of taking the break.
      WebTextView featureTutorial = ViewBindings.findChildViewById(rootView, id);
      if (featureTutorial == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even after the child was found.
      return new FeatureTutorialsBinding((LinearLayout) rootView, featureTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
