/*
 * Connects the fragment's recycler view and filter button fields, and the filter button's click
 * handler, to views found under a given root view. unbind clears those links again.
 */
package com.zendavel.qvpn.qnapcloud;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public class QnapCloudDevicesFragment_ViewBinding implements Unbinder {
  private QnapCloudDevicesFragment target;

  private View view7f0900ab;

  public QnapCloudDevicesFragment_ViewBinding(final QnapCloudDevicesFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the ID is missing or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'mButtonFilter' and method 'filterClick'");
    target.mButtonFilter = Utils.castView(view, R.id.btn_filter, "field 'mButtonFilter'", ButtonTF.class);
    view7f0900ab = view;
    // Rapid repeated clicks are dropped before reaching filterClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
  }

  @Override
  public void unbind() {
    QnapCloudDevicesFragment target = this.target;
    // A second unbind throws, because the target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonFilter = null;

    // Removing the listener stops the button from calling back into the fragment after unbind.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
