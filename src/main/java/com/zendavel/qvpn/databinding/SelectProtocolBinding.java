/*
 * Binds the select_protocol layout to typed fields. inflate builds the tree and passes its root to
 * bind, which finds eight child views by id and hands them, with the root, to the private
 * constructor. A failed lookup ends in an exception naming the first missing id, and the root must
 * be a RelativeLayout.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SelectProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbQid;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llSpinner;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextviewTF tvCancel;

  @NonNull
  public final TextviewTF tvConnect;

  @NonNull
  public final TextviewTF tvQid;

  private SelectProtocolBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbQid,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llSpinner, @NonNull View seperator,
      @NonNull Spinner spinner, @NonNull TextviewTF tvCancel, @NonNull TextviewTF tvConnect,
      @NonNull TextviewTF tvQid) {
    this.rootView = rootView;
    this.cbQid = cbQid;
    this.llContainer = llContainer;
    this.llSpinner = llSpinner;
    this.seperator = seperator;
    this.spinner = spinner;
    this.tvCancel = tvCancel;
    this.tvConnect = tvConnect;
    this.tvQid = tvQid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout's own root; with true
    // the call would return the parent instead.
    View root = inflater.inflate(R.layout.select_protocol, parent, false);
    // A null parent with attachToParent true fails here in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProtocolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw with id set to the id that failed, and later lookups are
    // skipped, so only the first missing view in the order cb_qid through tv_qid is reported.
    missingId: {
      // findChildViewById skips the root itself and returns null on no match; its result is cast
      // to the variable's type, so a wrong view class throws ClassCastException rather than giving
      // null.
      id = R.id.cb_qid;
      CheckBox cbQid = ViewBindings.findChildViewById(rootView, id);
      if (cbQid == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_spinner;
      LinearLayout llSpinner = ViewBindings.findChildViewById(rootView, id);
      if (llSpinner == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextviewTF tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextviewTF tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_qid;
      TextviewTF tvQid = ViewBindings.findChildViewById(rootView, id);
      if (tvQid == null) {
        break missingId;
      }

      // Only reached with all eight views found; the cast of the root to RelativeLayout is the
      // last check.
      return new SelectProtocolBinding((RelativeLayout) rootView, cbQid, llContainer, llSpinner,
          seperator, spinner, tvCancel, tvConnect, tvQid);
    }
    // Resolves the failed id to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
