/*
 * Binds a grid item for device apps: a RelativeLayout root with a main image, an overlay image and
 * a TextviewTF name. inflate builds the item and bind looks up the three children in a fixed
 * order, throwing on the first absent one.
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

public final class NasAppsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The main app image. It is separate from the overlay so that each can be set on its own.
   */
  @NonNull
  public final ImageView ivNasAppImage;

  @NonNull
  public final ImageView ivNasAppImageOverlay;

  @NonNull
  public final TextviewTF tvNasAppName;

  /**
   * Takes the four references in the same order bind resolves them. Private, so nothing unchecked
   * can build a binding.
   */
  private NasAppsItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNasAppImage,
      @NonNull ImageView ivNasAppImageOverlay, @NonNull TextviewTF tvNasAppName) {
    this.rootView = rootView;
    this.ivNasAppImage = ivNasAppImage;
    this.ivNasAppImageOverlay = ivNasAppImageOverlay;
    this.tvNasAppName = tvNasAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation. It is attached only when
    // attachToParent is true, which makes this usable from list adapters that attach items
    // themselves.
    View root = inflater.inflate(R.layout.nas_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasAppsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is image, overlay, name. If the overlay and name are both missing, the
    // exception names iv_nas_app_image_overlay, because the block exits at the first null.
    missingId: {
      id = R.id.iv_nas_app_image;
      ImageView ivNasAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNasAppImage == null) {
        break missingId;
      }

      id = R.id.iv_nas_app_image_overlay;
      ImageView ivNasAppImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNasAppImageOverlay == null) {
        break missingId;
      }

      id = R.id.tv_nas_app_name;
      // If the view under this ID is not a TextviewTF, the generic assignment throws
      // ClassCastException instead of breaking.
      TextviewTF tvNasAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvNasAppName == null) {
        break missingId;
      }

      return new NasAppsItemBinding((RelativeLayout) rootView, ivNasAppImage,
          ivNasAppImageOverlay, tvNasAppName);
    }
    // Runs only after a break, using the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
