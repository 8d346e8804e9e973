/*
 * Connects SavedProfileNASFragment's annotated fields and its click handler to views in the
 * inflated layout, and undoes those links in unbind.
 */
package com.zendavel.qvpn.qnapcloud;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public class SavedProfileNASFragment_ViewBinding implements Unbinder {
  private SavedProfileNASFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view7f0900ab;

  public SavedProfileNASFragment_ViewBinding(final SavedProfileNASFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the layout lacks this view, so a missing id fails at binding time
    // rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'mBtnFilter' and method 'filterClick'");
    target.mBtnFilter = Utils.castView(view, R.id.btn_filter, "field 'mBtnFilter'", ButtonTF.class);
    view7f0900ab = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // don't open the sort screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
  }

  @Override
  public void unbind() {
    SavedProfileNASFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnFilter = null;

    // Removing the listener drops the view's reference to the fragment.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
