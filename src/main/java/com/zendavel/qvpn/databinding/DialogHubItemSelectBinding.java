/*
 * Wraps a dialog layout made of a LinearLayout root and one RecyclerView, rvHubItem. inflate
 * creates R.layout.dialog_hub_item_select, optionally adds it to parent, then defers to bind. bind
 * accepts the tree only if the RecyclerView is present and otherwise throws with the resource name
 * of its id.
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

public final class DialogHubItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHubItem;

  private DialogHubItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHubItem) {
    this.rootView = rootView;
    this.rvHubItem = rvHubItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHubItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHubItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_hub_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHubItemSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set to rv_hub_item before the lookup so that the code after the block can report it.
    missingId: {
      id = R.id.rv_hub_item;
      RecyclerView rvHubItem = ViewBindings.findChildViewById(rootView, id);
      if (rvHubItem == null) {
        break missingId;
      }

      // The RecyclerView is found first, so a root that is present but not a LinearLayout fails
      // only at this cast.
      return new DialogHubItemSelectBinding((LinearLayout) rootView, rvHubItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
