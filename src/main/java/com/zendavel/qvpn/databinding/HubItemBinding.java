/*
 * Binds one hub list row, made of a status image, a latency label and a name label under a
 * RelativeLayout root, to typed fields. Callers inflate a row through the overloads or bind a
 * recycled root directly. bind looks up the three children in order of id name. It returns an
 * instance only when all three are found, and otherwise throws naming the first missing id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * Since bind either returns a complete instance or throws, all three public fields are non-null in
 * every instance.
 */
public final class HubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHubItemCheckStatus;

  @NonNull
  public final TextviewTF tvHubLatency;

  @NonNull
  public final TextviewTF tvHubName;

  private HubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHubItemCheckStatus, @NonNull TextviewTF tvHubLatency,
      @NonNull TextviewTF tvHubName) {
    this.rootView = rootView;
    this.ivHubItemCheckStatus = ivHubItemCheckStatus;
    this.tvHubLatency = tvHubLatency;
    this.tvHubName = tvHubName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root receives no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent here only supplies layout params. Attaching happens separately, so callers
    // that add rows later should pass attachToParent false.
    View root = inflater.inflate(R.layout.hub_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call, so the two must be supplied
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HubItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id still holding that view's id. For example, if only
    // tv_hub_name is missing, the first two lookups succeed and tv_hub_name is reported.
    missingId: {
      id = R.id.iv_hub_item_check_status;
      ImageView ivHubItemCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivHubItemCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_hub_latency;
      TextviewTF tvHubLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvHubLatency == null) {
        break missingId;
      }

      id = R.id.tv_hub_name;
      TextviewTF tvHubName = ViewBindings.findChildViewById(rootView, id);
      if (tvHubName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout. Any other type raises
      // ClassCastException instead of the missing-view error.
      return new HubItemBinding((RelativeLayout) rootView, ivHubItemCheckStatus, tvHubLatency,
          tvHubName);
    }
    // The id is turned into its package-qualified resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
