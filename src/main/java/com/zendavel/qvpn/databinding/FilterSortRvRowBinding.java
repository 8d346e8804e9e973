/*
 * Wraps one inflated filter_sort_rv_row layout, whose root is a LinearLayout, and exposes its
 * checkbox and text view as final fields. Callers either inflate the layout through inflate, which
 * ends in bind, or pass an already inflated row to bind. Because bind resolves every child before
 * constructing, a returned instance never holds a null view.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class FilterSortRvRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbQid;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextviewTF tvQid;

  private FilterSortRvRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbQid,
      @NonNull LinearLayout llContainer, @NonNull TextviewTF tvQid) {
    this.rootView = rootView;
    this.cbQid = cbQid;
    this.llContainer = llContainer;
    this.tvQid = tvQid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSortRvRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSortRvRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the row root rather than
    // the parent. Passing parent still lets the root build its layout parameters from it. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.filter_sort_rv_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSortRvRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cb_qid;
      CheckBox cbQid = ViewBindings.findChildViewById(rootView, id);
      if (cbQid == null) {
        break missingId;
      }

      // llContainer is the root itself, not a child, so it and getRoot() return the same view. The
      // cast throws ClassCastException if the root is not a LinearLayout, and it does so before
      // tv_qid is looked up.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_qid;
      TextviewTF tvQid = ViewBindings.findChildViewById(rootView, id);
      if (tvQid == null) {
        break missingId;
      }

      return new FilterSortRvRowBinding((LinearLayout) rootView, cbQid, llContainer, tvQid);
    }
    // id still holds the failing lookup's id, for example the one for tv_qid. getResourceName
    // turns it into a package:id/tv_qid style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
