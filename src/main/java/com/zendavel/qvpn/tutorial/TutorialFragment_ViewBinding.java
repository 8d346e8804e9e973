/*
 * Binds four views of TutorialFragment's layout to its fields, with no listeners. The fragment
 * passes its own root view, so there is no window-based constructor. unbind nulls the fields and
 * throws if it runs a second time.
 */
package com.zendavel.qvpn.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivTutorial, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.mLLTutorialDetails = Utils.findRequiredViewAsType(source, R.id.ll_tutorial_details, "field 'mLLTutorialDetails'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // target is nulled just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references to views that belong to the old view hierarchy.
    target.imageView = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.mLLTutorialDetails = null;
  }
}
