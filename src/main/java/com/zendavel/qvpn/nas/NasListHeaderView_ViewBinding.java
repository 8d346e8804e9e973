/*
 * Binds a NasListHeaderView's two text views from a source view and makes taps on the
 * expired-notice text call the header's onViewClicked. unbind undoes both, clearing the fields and
 * removing the click listener.
 */
package com.zendavel.qvpn.nas;

import android.view.View;
import android.widget.TextView;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class NasListHeaderView_ViewBinding implements Unbinder {
  private NasListHeaderView target;

  /**
   * Kept so that unbind can remove the click listener it set, after the target's own field has
   * been nulled.
   */
  private View viewNasHeaderExpiredTextview;

  public NasListHeaderView_ViewBinding(final NasListHeaderView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, naming both the field and the method in the message, so a layout
    // without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.nas_header_expired_textview, "field 'mNasHeaderExpiredTextview' and method 'onViewClicked'");
    target.mNasHeaderExpiredTextview = Utils.castView(view, R.id.nas_header_expired_textview, "field 'mNasHeaderExpiredTextview'", TextView.class);
    viewNasHeaderExpiredTextview = view;
    // Debounced, so quick repeated taps don't reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNasListHeaderTextview = Utils.findRequiredViewAsType(source, R.id.nas_list_header_textview, "field 'mNasListHeaderTextview'", TextviewTF.class);
  }

  @Override
  public void unbind() {
    NasListHeaderView target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNasHeaderExpiredTextview = null;
    target.mNasListHeaderTextview = null;

    // Dropping the listener stops the view from holding the anonymous class that references the
    // target.
    viewNasHeaderExpiredTextview.setOnClickListener(null);
    viewNasHeaderExpiredTextview = null;
  }
}
