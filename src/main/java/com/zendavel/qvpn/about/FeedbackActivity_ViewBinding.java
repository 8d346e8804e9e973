/*
 * Binds FeedbackActivity's single feedback field, the EditTextTF with id et_subject, from the
 * window's decor view or from a given root. unbind() clears that field.
 */
package com.zendavel.qvpn.about;

import android.view.View;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mfeedbackText = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'mfeedbackText'", EditTextTF.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfeedbackText = null;
  }
}
