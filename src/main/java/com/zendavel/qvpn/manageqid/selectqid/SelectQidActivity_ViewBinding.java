/*
 * Binds three views of a SelectQidActivity to its fields by resource id and clears those fields on
 * unbind. The one-argument constructor searches under the activity window's decor view. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.zendavel.qvpn.manageqid.selectqid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class SelectQidActivity_ViewBinding implements Unbinder {
  private SelectQidActivity target;

  public SelectQidActivity_ViewBinding(SelectQidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectQidActivity_ViewBinding(SelectQidActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mIvQidSignin = Utils.findRequiredViewAsType(source, R.id.iv_qid_signin, "field 'mIvQidSignin'", ImageView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRvQids = Utils.findRequiredViewAsType(source, R.id.rv_qids, "field 'mRvQids'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectQidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQidSignin = null;
    target.mTvCancel = null;
    target.mRvQids = null;
  }
}
