/*
 * Binds FeatureTutorialsActivity's view: the constructor looks up the feature_tutorial view under
 * the decor view, or a given root, and stores it in the activity field. It fails if that view is
 * missing.
 */
package com.zendavel.qvpn.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class FeatureTutorialsActivity_ViewBinding implements Unbinder {
  private FeatureTutorialsActivity target;

  public FeatureTutorialsActivity_ViewBinding(FeatureTutorialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeatureTutorialsActivity_ViewBinding(FeatureTutorialsActivity target, View source) {
    this.target = target;

    target.mFeatureTutTv = Utils.findRequiredViewAsType(source, R.id.feature_tutorial, "field 'mFeatureTutTv'", WebTextView.class);
  }

  @Override
  public void unbind() {
    FeatureTutorialsActivity target = this.target;
    // unbind clears the field once; a second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeatureTutTv = null;
  }
}
