/*
 * Connects the three child views of SurroundingNasItemView to its fields and clears them on
 * unbind.
 */
package com.zendavel.qvpn.dashboard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class SurroundingNasItemView_ViewBinding implements Unbinder {
  private SurroundingNasItemView target;

  public SurroundingNasItemView_ViewBinding(SurroundingNasItemView target) {
    // The item view is its own source, so lookups search only its own subtree. Its layout must
    // already be inflated, or the required lookups throw.
    this(target, target);
  }

  public SurroundingNasItemView_ViewBinding(SurroundingNasItemView target, View source) {
    this.target = target;

    target.mSurroundingNasItemImageview = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_item_imageview, "field 'mSurroundingNasItemImageview'", ImageView.class);
    target.mSurroundingNasItemTextview = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_item_textview, "field 'mSurroundingNasItemTextview'", TextviewTF.class);
    target.mSurroundingNasIpTextview = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_item_ip_address, "field 'mSurroundingNasIpTextview'", TextviewTF.class);
  }

  @Override
  public void unbind() {
    SurroundingNasItemView target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurroundingNasItemImageview = null;
    target.mSurroundingNasItemTextview = null;
    target.mSurroundingNasIpTextview = null;
  }
}
