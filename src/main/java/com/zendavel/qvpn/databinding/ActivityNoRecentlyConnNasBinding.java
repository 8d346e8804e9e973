/*
 * Binds the activity_no_recently_conn_nas layout, a RelativeLayout holding two TextviewTF children
 * that are exposed as non-null fields. inflate creates the tree and then calls bind. bind checks
 * both ids before building the binding and otherwise throws naming the missing one.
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

public final class ActivityNoRecentlyConnNasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextviewTF tvNoNasDescription;

  @NonNull
  public final TextviewTF tvOk;

  /**
   * Stores the views without checks; only bind calls it, after finding both children.
   */
  private ActivityNoRecentlyConnNasBinding(@NonNull RelativeLayout rootView,
      @NonNull TextviewTF tvNoNasDescription, @NonNull TextviewTF tvOk) {
    this.rootView = rootView;
    this.tvNoNasDescription = tvNoNasDescription;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoRecentlyConnNasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoRecentlyConnNasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root itself, which bind needs; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.activity_no_recently_conn_nas, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoRecentlyConnNasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The two lookups run in order; with tv_no_nas_description found and tv_ok missing, id ends as
    // R.id.tv_ok and the message ends in id/tv_ok.
    missingId: {
      id = R.id.tv_no_nas_description;
      TextviewTF tvNoNasDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNasDescription == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextviewTF tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityNoRecentlyConnNasBinding((RelativeLayout) rootView, tvNoNasDescription,
          tvOk);
    }
    // Only a break reaches this line, so id always names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
