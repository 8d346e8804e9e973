/*
 * Finds the no-devices fragment's banner, close icon, label and swipe-refresh layout in the source
 * view and assigns them to the fragment's fields. unbind nulls them, so the fragment holds no
 * views after its view is gone.
 */
package com.zendavel.qvpn.qnapcloud;

import android.view.View;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class QvpnDeviceClientNoDevicesFragment_ViewBinding implements Unbinder {
  private QvpnDeviceClientNoDevicesFragment target;

  public QvpnDeviceClientNoDevicesFragment_ViewBinding(final QvpnDeviceClientNoDevicesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mBannerView'", View.class);
    target.mCrossImage = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCrossImage'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mLabel'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QvpnDeviceClientNoDevicesFragment target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mCrossImage = null;
    target.mLabel = null;
    target.mSwipeRefreshLayout = null;
  }
}
