/*
 * Connects three add-tunnel options of AddNewTunnelActivity to its single onViewClicked method
 * through debounced click listeners, under the decor view by default. No view is stored on the
 * activity, so unbind() only removes the three listeners. A second unbind throws.
 */
package com.zendavel.qvpn.addtier2.add_tunnel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class AddNewTunnelActivity_ViewBinding implements Unbinder {
  private AddNewTunnelActivity target;

  /**
   * These fields are the only references to the three clicked views, and they are kept so that
   * unbind can detach each listener.
   */
  private View viewTvAddQnapNas;
  private View viewTvAddOtherVpnService;
  private View viewTvAddVyperVpnService;

  public AddNewTunnelActivity_ViewBinding(AddNewTunnelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewTunnelActivity_ViewBinding(final AddNewTunnelActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView fails at bind time, and the message names
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_add_qnap_nas, "method 'onViewClicked'");
    viewTvAddQnapNas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_other_vpn_service, "method 'onViewClicked'");
    viewTvAddOtherVpnService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_vyper_vpn_service, "method 'onViewClicked'");
    viewTvAddVyperVpnService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewTunnelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the listeners are cleared, so the guard applies even if a later step
    // fails.
    this.target = null;

    // Removing the listener breaks the view's reference to the activity held through the anonymous
    // listener.
    viewTvAddQnapNas.setOnClickListener(null);
    viewTvAddQnapNas = null;

    viewTvAddOtherVpnService.setOnClickListener(null);
    viewTvAddOtherVpnService = null;

    viewTvAddVyperVpnService.setOnClickListener(null);
    viewTvAddVyperVpnService = null;
  }
}
