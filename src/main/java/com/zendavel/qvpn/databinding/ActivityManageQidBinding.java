/*
 * Binds the activity_manage_qid layout, whose root is a LinearLayout, and exposes its three
 * id-bearing children as non-null fields. inflate builds the tree and calls bind. bind finds each
 * child and builds the binding through the private constructor, or throws naming the first missing
 * id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ActivityManageQidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQids;

  @NonNull
  public final View seperator;

  @NonNull
  public final TextviewTF tvQidSignin;

  private ActivityManageQidBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvQids,
      @NonNull View seperator, @NonNull TextviewTF tvQidSignin) {
    this.rootView = rootView;
    this.rvQids = rvQids;
    this.seperator = seperator;
    this.tvQidSignin = tvQidSignin;
  }

  /**
   * Returns the same LinearLayout passed to bind; the narrowed return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageQidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageQidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's root, so bind receives that root and not
    // parent.
    View root = inflater.inflate(R.layout.activity_manage_qid, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageQidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run rv_qids, seperator, tv_qid_signin in that order; if rv_qids is found and
    // seperator is not, the break leaves id at R.id.seperator and the message names it.
    missingId: {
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

      id = R.id.tv_qid_signin;
      TextviewTF tvQidSignin = ViewBindings.findChildViewById(rootView, id);
      if (tvQidSignin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityManageQidBinding((LinearLayout) rootView, rvQids, seperator, tvQidSignin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
