/*
 * Binds one surrounding-NAS list item: a LinearLayout root holding an ImageView and two TextviewTF
 * views, with IDs surrounding_nas_item_ip_address and surrounding_nas_item_textview. bind finds
 * all three by ID, and the binding exposes them as public final fields alongside getRoot.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SurroundingNasItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView surroundingNasItemImageview;

  @NonNull
  public final TextviewTF surroundingNasItemIpAddress;

  @NonNull
  public final TextviewTF surroundingNasItemTextview;

  /**
   * Only bind calls this, once all three children are found, so the fields are non-null and fixed
   * for the life of the binding.
   */
  private SurroundingNasItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView surroundingNasItemImageview,
      @NonNull TextviewTF surroundingNasItemIpAddress,
      @NonNull TextviewTF surroundingNasItemTextview) {
    this.rootView = rootView;
    this.surroundingNasItemImageview = surroundingNasItemImageview;
    this.surroundingNasItemIpAddress = surroundingNasItemIpAddress;
    this.surroundingNasItemTextview = surroundingNasItemTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurroundingNasItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurroundingNasItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built with the parent for LayoutParams but not attached by the inflater. Attaching, if
    // requested, is a separate addView call on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.surrounding_nas_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order image, IP address, text. If the IP address view is absent, the first
   * lookup succeeds, the second breaks out, and the text view is never searched.
   */
  @NonNull
  public static SurroundingNasItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child view; break out to report the first missing ID.
    int id;
    missingId: {
      id = R.id.surrounding_nas_item_imageview;
      ImageView surroundingNasItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemImageview == null) {
        break missingId;
      }

      id = R.id.surrounding_nas_item_ip_address;
      TextviewTF surroundingNasItemIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemIpAddress == null) {
        break missingId;
      }

      id = R.id.surrounding_nas_item_textview;
      TextviewTF surroundingNasItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasItemTextview == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last check, so a tree that has every ID but a different
      // root type fails with ClassCastException rather than the missing-ID error.
      return new SurroundingNasItemViewBinding((LinearLayout) rootView,
          surroundingNasItemImageview, surroundingNasItemIpAddress, surroundingNasItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
