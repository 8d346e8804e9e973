/*
 * Binds the select_qid_row layout, whose root is a LinearLayout. inflate builds the tree and
 * passes its root to bind, which finds three child views by id and pairs them with the root. One
 * field, llContainer, is the root itself rather than a child.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SelectQidRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlQidIcon;

  @NonNull
  public final TextviewTF tvQid;

  @NonNull
  public final TextviewTF tvQidIcon;

  private SelectQidRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlQidIcon, @NonNull TextviewTF tvQid, @NonNull TextviewTF tvQidIcon) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rlQidIcon = rlQidIcon;
    this.tvQid = tvQid;
    this.tvQidIcon = tvQidIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectQidRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectQidRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand, so bind receives the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.select_qid_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectQidRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A missing child breaks out with id set to its id; the order rl_qid_icon, tv_qid, tv_qid_icon
    // decides which one is reported when several are absent.
    missingId: {
      // findChildViewById never matches the root, so the container is cast instead of looked up.
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException first.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rl_qid_icon;
      RelativeLayout rlQidIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlQidIcon == null) {
        break missingId;
      }

      id = R.id.tv_qid;
      TextviewTF tvQid = ViewBindings.findChildViewById(rootView, id);
      if (tvQid == null) {
        break missingId;
      }

      id = R.id.tv_qid_icon;
      TextviewTF tvQidIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvQidIcon == null) {
        break missingId;
      }

      return new SelectQidRowBinding((LinearLayout) rootView, llContainer, rlQidIcon, tvQid,
          tvQidIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
