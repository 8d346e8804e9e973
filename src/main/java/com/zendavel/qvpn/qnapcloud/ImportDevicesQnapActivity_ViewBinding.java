/*
 * Wires the views of ImportDevicesQnapActivity into its fields and hooks the import button's click
 * to onViewClicked, then undoes this on unbind. Construction looks each view up by id under a root
 * view and fails if one is absent. Unbind clears the fields and the listener and can run only
 * once.
 */
package com.zendavel.qvpn.qnapcloud;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

/**
 * View Bindings for {@link ImportDevicesQnapActivity} using ButterKnife
 */
public class ImportDevicesQnapActivity_ViewBinding implements Unbinder {
  private ImportDevicesQnapActivity target;

  private View view7f0901e1;

  public ImportDevicesQnapActivity_ViewBinding(ImportDevicesQnapActivity target) {
    // With no root given, the activity window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ImportDevicesQnapActivity_ViewBinding(final ImportDevicesQnapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.import_devices_qnap_action_button_import, "field 'mImportDevicesQnapActionButtonImport' and method 'onViewClicked'");
    target.mImportDevicesQnapActionButtonImport = Utils.castView(view, R.id.import_devices_qnap_action_button_import, "field 'mImportDevicesQnapActionButtonImport'", ButtonTF.class);
    view7f0901e1 = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.import_devices_qnap_recycler_view_devices, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.import_devices_qnap_progress, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImportDevicesQnapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImportDevicesQnapActionButtonImport = null;
    target.mRecyclerView = null;
    target.mProgressbar = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
