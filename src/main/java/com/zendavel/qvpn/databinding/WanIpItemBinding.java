/*
 * Binds a ConstraintLayout row with a status image and two TextviewTF labels, one for an address
 * and one for a port number. inflate builds the view tree from its layout resource and passes it
 * to bind. bind finds the three children in order, ImageView first, and throws on the first one
 * absent, naming its resource.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class WanIpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWanIpItemCheckStatus;

  @NonNull
  public final TextviewTF tvWanIp;

  @NonNull
  public final TextviewTF tvWanPortNum;

  private WanIpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWanIpItemCheckStatus, @NonNull TextviewTF tvWanIp,
      @NonNull TextviewTF tvWanPortNum) {
    this.rootView = rootView;
    this.ivWanIpItemCheckStatus = ivWanIpItemCheckStatus;
    this.tvWanIp = tvWanIp;
    this.tvWanPortNum = tvWanPortNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WanIpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WanIpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false leaves attachment to the caller; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.wan_ip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WanIpItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_wan_ip_item_check_status;
      ImageView ivWanIpItemCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWanIpItemCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_wan_ip;
      TextviewTF tvWanIp = ViewBindings.findChildViewById(rootView, id);
      if (tvWanIp == null) {
        break missingId;
      }

      id = R.id.tv_wan_port_num;
      TextviewTF tvWanPortNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWanPortNum == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new WanIpItemBinding((ConstraintLayout) rootView, ivWanIpItemCheckStatus, tvWanIp,
          tvWanPortNum);
    }
    // Turns the id of the last failed lookup into its resource name, so a missing tv_wan_ip yields
    // a message ending in id/tv_wan_ip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
