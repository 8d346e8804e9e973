/*
 * Wraps the activity_select_qid layout in a typed holder: a RelativeLayout root holding a sign-in
 * image, a RecyclerView, a separator view and two custom text views. The inflate overloads inflate
 * without attaching, optionally add the root to parent, and pass it to bind. bind resolves the
 * five children in a fixed order and builds the holder only when all are found; otherwise it
 * throws an exception naming the first ID that was missing.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ActivitySelectQidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivQidSignin;

  @NonNull
  public final RecyclerView rvQids;

  @NonNull
  public final View seperator;

  @NonNull
  public final TextviewTF tvAccounts;

  @NonNull
  public final TextviewTF tvCancel;

  private ActivitySelectQidBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivQidSignin,
      @NonNull RecyclerView rvQids, @NonNull View seperator, @NonNull TextviewTF tvAccounts,
      @NonNull TextviewTF tvCancel) {
    this.rootView = rootView;
    this.ivQidSignin = ivQidSignin;
    this.rvQids = rvQids;
    this.seperator = seperator;
    this.tvAccounts = tvAccounts;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectQidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectQidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below so it happens once; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_qid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectQidBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.iv_qid_signin;
      // findChildViewById searches only rootView's descendants, not rootView itself, and a view
      // with this ID but another class fails with ClassCastException at this assignment.
      ImageView ivQidSignin = ViewBindings.findChildViewById(rootView, id);
      if (ivQidSignin == null) {
        break missingId;
      }

      id = R.id.rv_qids;
      RecyclerView rvQids = ViewBindings.findChildViewById(rootView, id);
      if (rvQids == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tv_accounts;
      TextviewTF tvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvAccounts == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextviewTF tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivitySelectQidBinding((RelativeLayout) rootView, ivQidSignin, rvQids, seperator,
          tvAccounts, tvCancel);
    }
    // Example: if rv_qids is absent, the lookup after iv_qid_signin breaks out, id still equals
    // R.id.rv_qids, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
