/*
 * Binds AvailableNetworkItemView's fields to the views of its row layout by id, and routes clicks
 * on the enable label and the overflow frame to onOptionsClicked. Each lookup is a required one,
 * so a layout lacking any of the ids fails at construction. unbind clears the fields and the two
 * click listeners, and it may run only once.
 */
package com.zendavel.qvpn.addtier2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class AvailableNetworkItemView_ViewBinding implements Unbinder {
  private AvailableNetworkItemView target;

  /**
   * The two clickable views are kept so that unbind can detach the click listeners set on them.
   */
  private View view7f080220;

  private View view7f080258;

  @UiThread
  public AvailableNetworkItemView_ViewBinding(AvailableNetworkItemView target) {
    // With no separate source view, the item view itself is searched for its child views.
    this(target, target);
  }

  @UiThread
  public AvailableNetworkItemView_ViewBinding(final AvailableNetworkItemView target, View source) {
    this.target = target;

    View view;
    target.mProfileName = Utils.findRequiredViewAsType(source, R.id.tv_select_tunnel_profile_name, "field 'mProfileName'", TextviewTF.class);
    // The enable label is both bound to a field and made clickable, so it is found as a plain View
    // first and then cast to TextviewTF.
    view = Utils.findRequiredView(source, R.id.tv_select_tunnel_is_enabled, "field 'mTvIsEnabled' and method 'onOptionsClicked'");
    target.mTvIsEnabled = Utils.castView(view, R.id.tv_select_tunnel_is_enabled, "field 'mTvIsEnabled'", TextviewTF.class);
    view7f080258 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap does not run onOptionsClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOptionsClicked(clickedView);
      }
    });
    target.mCountryImage = Utils.findRequiredViewAsType(source, R.id.iv_select_tunnel_country_flag, "field 'mCountryImage'", ImageView.class);
    target.mNasRowItemViewOptionsIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_tunnel_overflow_icon, "field 'mNasRowItemViewOptionsIcon'", ImageView.class);
    target.mAvailableNetworkRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_select_tunnel, "field 'mAvailableNetworkRadioButton'", CheckBoxTF.class);
    view = Utils.findRequiredView(source, R.id.fl_select_tunnel_overflow_layout, "field 'mFlOverflow' and method 'onOptionsClicked'");
    target.mFlOverflow = Utils.castView(view, R.id.fl_select_tunnel_overflow_layout, "field 'mFlOverflow'", FrameLayout.class);
    view7f080220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOptionsClicked(clickedView);
      }
    });
    target.mRvSelectTunnelRootLayout = Utils.findRequiredViewAsType(source, R.id.rv_select_tunnel_root_layout, "field 'mRvSelectTunnelRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableNetworkItemView target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileName = null;
    target.mTvIsEnabled = null;
    target.mCountryImage = null;
    target.mNasRowItemViewOptionsIcon = null;
    target.mAvailableNetworkRadioButton = null;
    target.mFlOverflow = null;
    target.mRvSelectTunnelRootLayout = null;

    // Detaching the listeners stops clicks from reaching an item view whose fields are already
    // null.
    view7f080258.setOnClickListener(null);
    view7f080258 = null;
    view7f080220.setOnClickListener(null);
    view7f080220 = null;
  }
}
