package com.zendavel.qvpn.nassetup;

import android.view.View;

import butterknife.Unbinder;

/**
 * The activity now finds its views through its view-binding class, so nothing is bound here;
 * unbind only clears the target.
 */
public class NasSetupActivity_ViewBinding implements Unbinder {
  private NasSetupActivity target;

  public NasSetupActivity_ViewBinding(NasSetupActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NasSetupActivity_ViewBinding(final NasSetupActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
