/*
 * Binds one row of an ID-management list: a RelativeLayout root with two TextviewTF views, one for
 * the ID text and one for signing out. inflate and bind work in the same order as the other
 * bindings, and bind rejects the row if either text view is missing.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class ManageQidRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextviewTF tvQid;

  @NonNull
  public final TextviewTF tvQidSignout;

  /**
   * Private, so every instance has passed the child checks in bind.
   */
  private ManageQidRowBinding(@NonNull RelativeLayout rootView, @NonNull TextviewTF tvQid,
      @NonNull TextviewTF tvQidSignout) {
    this.rootView = rootView;
    this.tvQid = tvQid;
    this.tvQidSignout = tvQidSignout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageQidRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageQidRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation means a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.manage_qid_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageQidRowBinding bind(@NonNull View rootView) {
    int id;
    // tv_qid is checked first, then tv_qid_signout. Because id is reassigned before each lookup,
    // the message names whichever one failed first.
    missingId: {
      id = R.id.tv_qid;
      TextviewTF tvQid = ViewBindings.findChildViewById(rootView, id);
      if (tvQid == null) {
        break missingId;
      }

      id = R.id.tv_qid_signout;
      TextviewTF tvQidSignout = ViewBindings.findChildViewById(rootView, id);
      if (tvQidSignout == null) {
        break missingId;
      }

      // Both children were found, so only a root that is not a RelativeLayout can make
      // construction fail, with ClassCastException.
      return new ManageQidRowBinding((RelativeLayout) rootView, tvQid, tvQidSignout);
    }
    // Converts the recorded ID into its resource name so the error identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
