/*
 * Binds the child views of the router hub connected topology layout to typed fields, so callers
 * reach them without repeated id lookups. Callers either use an inflate overload, which inflates
 * the layout and passes its root to bind, or call bind directly on a root that is already
 * inflated. bind looks up eight child views in a fixed order. It builds the instance only when all
 * of them are found, and otherwise throws with the resource name of the first id that is absent.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * The constructor is private, so instances only come from bind, and bind's null checks mean every
 * public field is non-null once built.
 */
public final class FragmentRouterHubConnectedTopologyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ivHortLine;

  @NonNull
  public final ImageView ivLeftEntry;

  @NonNull
  public final ImageView ivMiddleEntry;

  @NonNull
  public final LinearLayout llLeftEntry;

  @NonNull
  public final LinearLayout llLeftEntryBackground;

  @NonNull
  public final LinearLayout llMiddleEntry;

  @NonNull
  public final TextviewTF tvLeftEntryName;

  @NonNull
  public final TextviewTF tvMiddleEntryName;

  private FragmentRouterHubConnectedTopologyBinding(@NonNull RelativeLayout rootView,
      @NonNull View ivHortLine, @NonNull ImageView ivLeftEntry, @NonNull ImageView ivMiddleEntry,
      @NonNull LinearLayout llLeftEntry, @NonNull LinearLayout llLeftEntryBackground,
      @NonNull LinearLayout llMiddleEntry, @NonNull TextviewTF tvLeftEntryName,
      @NonNull TextviewTF tvMiddleEntryName) {
    this.rootView = rootView;
    this.ivHortLine = ivHortLine;
    this.ivLeftEntry = ivLeftEntry;
    this.ivMiddleEntry = ivMiddleEntry;
    this.llLeftEntry = llLeftEntry;
    this.llLeftEntryBackground = llLeftEntryBackground;
    this.llMiddleEntry = llMiddleEntry;
    this.tvLeftEntryName = tvLeftEntryName;
    this.tvMiddleEntryName = tvMiddleEntryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouterHubConnectedTopologyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouterHubConnectedTopologyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // params, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_router_hub_connected_topology, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouterHubConnectedTopologyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in order of id name. The first null breaks out with id still naming that view,
    // so only the earliest missing view in this order is reported.
    missingId: {
      id = R.id.iv_hort_line;
      View ivHortLine = ViewBindings.findChildViewById(rootView, id);
      if (ivHortLine == null) {
        break missingId;
      }

      id = R.id.iv_left_entry;
      ImageView ivLeftEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftEntry == null) {
        break missingId;
      }

      id = R.id.iv_middle_entry;
      ImageView ivMiddleEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleEntry == null) {
        break missingId;
      }

      id = R.id.ll_left_entry;
      LinearLayout llLeftEntry = ViewBindings.findChildViewById(rootView, id);
      if (llLeftEntry == null) {
        break missingId;
      }

      id = R.id.ll_left_entry_background;
      LinearLayout llLeftEntryBackground = ViewBindings.findChildViewById(rootView, id);
      if (llLeftEntryBackground == null) {
        break missingId;
      }

      id = R.id.ll_middle_entry;
      LinearLayout llMiddleEntry = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleEntry == null) {
        break missingId;
      }

      id = R.id.tv_left_entry_name;
      TextviewTF tvLeftEntryName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftEntryName == null) {
        break missingId;
      }

      id = R.id.tv_middle_entry_name;
      TextviewTF tvMiddleEntryName = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleEntryName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new FragmentRouterHubConnectedTopologyBinding((RelativeLayout) rootView, ivHortLine,
          ivLeftEntry, ivMiddleEntry, llLeftEntry, llLeftEntryBackground, llMiddleEntry,
          tvLeftEntryName, tvMiddleEntryName);
    }
    // getResourceName gives the package-qualified type/entry name of the id, so the message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
