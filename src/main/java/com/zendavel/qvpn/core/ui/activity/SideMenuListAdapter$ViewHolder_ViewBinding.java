/*
 * Binding class for the adapter's ViewHolder. The constructor finds the row's text and image views
 * inside the given row view and assigns them to the holder; ButterKnife's findRequiredViewAsType
 * fails if either id is missing or has the wrong type. unbind clears both fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class SideMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SideMenuListAdapter.ViewHolder target;

  public SideMenuListAdapter$ViewHolder_ViewBinding(SideMenuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error message when the lookup fails.
    target.mSideMenuItemTextview = Utils.findRequiredViewAsType(source, R.id.side_menu_item_textview, "field 'mSideMenuItemTextview'", TextviewTF.class);
    target.mSideMenuItemImageview = Utils.findRequiredViewAsType(source, R.id.side_menu_item_imageview, "field 'mSideMenuItemImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    SideMenuListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSideMenuItemTextview = null;
    target.mSideMenuItemImageview = null;
  }
}
