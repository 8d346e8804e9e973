/*
 * Assigns the six view fields of Tier1DisconnectedTopologyFragment from the inflated layout by id
 * and clears them in unbind; it wires no click listeners.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class Tier1DisconnectedTopologyFragment_ViewBinding implements Unbinder {
  private Tier1DisconnectedTopologyFragment target;

  public Tier1DisconnectedTopologyFragment_ViewBinding(Tier1DisconnectedTopologyFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view has the wrong type, and the
    // message names the field.
    target.mLlMiddleNas = Utils.findRequiredViewAsType(source, R.id.ll_middle_nas, "field 'mLlMiddleNas'", LinearLayout.class);
    target.mLlLeftNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_left_nas_background, "field 'mLlLeftNasBackground'", LinearLayout.class);
    target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
    target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextView.class);
    target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextView.class);
    target.mIvDottedLine = Utils.findRequiredViewAsType(source, R.id.iv_dotted_line, "field 'mIvDottedLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    Tier1DisconnectedTopologyFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the released views.
    target.mLlMiddleNas = null;
    target.mLlLeftNasBackground = null;
    target.mIvMiddleNas = null;
    target.mTvMiddleNasName = null;
    target.mTvLeftNasName = null;
    target.mIvDottedLine = null;
  }
}
