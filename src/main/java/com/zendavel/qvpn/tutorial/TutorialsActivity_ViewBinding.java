/*
 * Binds the tutorial screen's pager, step-button row and start label to the fields of a
 * TutorialsActivity, and unbind clears them again. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when no view has that id or the view has another
 * type.
 */
package com.zendavel.qvpn.tutorial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class TutorialsActivity_ViewBinding implements Unbinder {
  private TutorialsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public TutorialsActivity_ViewBinding(TutorialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialsActivity_ViewBinding(final TutorialsActivity target, View source) {
    this.target = target;

    target.vpTutorials = Utils.findRequiredViewAsType(source, R.id.pagerTutorial, "field 'vpTutorials'", ViewPager.class);
    target.btnStepListView = Utils.findRequiredViewAsType(source, R.id.llBtnStepList, "field 'btnStepListView'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTutorials = null;
    target.btnStepListView = null;
    target.tvStart = null;
  }
}
