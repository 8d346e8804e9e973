/*
 * Fills ManageQidActivity's list and sign-in text fields with the views that have those ids,
 * throwing if either view is missing or of the wrong type. unbind clears the fields again, and a
 * second unbind throws because the target is already cleared.
 */
package com.zendavel.qvpn.manageqid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class ManageQidActivity_ViewBinding implements Unbinder {
  private ManageQidActivity target;

  public ManageQidActivity_ViewBinding(ManageQidActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ManageQidActivity_ViewBinding(ManageQidActivity target, View source) {
    this.target = target;

    target.mRvQids = Utils.findRequiredViewAsType(source, R.id.rv_qids, "field 'mRvQids'", RecyclerView.class);
    target.mTvQidSignin = Utils.findRequiredViewAsType(source, R.id.tv_qid_signin, "field 'mTvQidSignin'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageQidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvQids = null;
    target.mTvQidSignin = null;
  }
}
