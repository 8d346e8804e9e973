/*
 * Binds ListErrorView's two fields to the views list_error_textview_id and iv_error inside the
 * source view, which is the target itself by default. It clears both fields on unbind.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.zendavel.qvpn.core.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class ListErrorView_ViewBinding implements Unbinder {
  private ListErrorView target;

  public ListErrorView_ViewBinding(ListErrorView target) {
    this(target, target);
  }

  public ListErrorView_ViewBinding(ListErrorView target, View source) {
    this.target = target;

    target.mListErrorTextviewId = Utils.findRequiredViewAsType(source, R.id.list_error_textview_id, "field 'mListErrorTextviewId'", TextviewTF.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListErrorView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListErrorTextviewId = null;
    target.mIvError = null;
  }
}
