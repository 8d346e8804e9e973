/*
 * Binds the surrounding-NAS screen layout. bind looks up two icons, an included layout, a
 * not-found label, and a progress bar with its text, all under a RelativeLayout root. The included
 * layout is not stored as a raw view; it is passed to
 * NetworkTopologyTierOneSurroundingNasSearchingBinding.bind, and its children are reached through
 * that nested binding. inflate and bind either return a fully populated instance or throw, naming
 * the first missing ID.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class SurroundingNasActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeleteSurrNas;

  @NonNull
  public final ImageView ivRefreshSurrNas;

  /**
   * Nested binding for the included layout. Its root is the view found under ID
   * surrounding_nas_layout.
   */
  @NonNull
  public final NetworkTopologyTierOneSurroundingNasSearchingBinding surroundingNasLayout;

  @NonNull
  public final TextviewTF surroundingNasNotFound;

  @NonNull
  public final ProgressBar surroundingNasProgressBar;

  @NonNull
  public final TextviewTF surroundingNasProgressText;

  /**
   * Called only from bind after all six lookups have returned non-null, so no field is null
   * afterwards.
   */
  private SurroundingNasActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeleteSurrNas, @NonNull ImageView ivRefreshSurrNas,
      @NonNull NetworkTopologyTierOneSurroundingNasSearchingBinding surroundingNasLayout,
      @NonNull TextviewTF surroundingNasNotFound, @NonNull ProgressBar surroundingNasProgressBar,
      @NonNull TextviewTF surroundingNasProgressText) {
    this.rootView = rootView;
    this.ivDeleteSurrNas = ivDeleteSurrNas;
    this.ivRefreshSurrNas = ivRefreshSurrNas;
    this.surroundingNasLayout = surroundingNasLayout;
    this.surroundingNasNotFound = surroundingNasNotFound;
    this.surroundingNasProgressBar = surroundingNasProgressBar;
    this.surroundingNasProgressText = surroundingNasProgressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurroundingNasActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurroundingNasActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams. A caller passing attachToParent true must supply a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.surrounding_nas_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurroundingNasActivityBinding bind(@NonNull View rootView) {
    // Look up each required child view; break out to report the first missing ID.
    int id;
    missingId: {
      id = R.id.iv_delete_surr_nas;
      ImageView ivDeleteSurrNas = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSurrNas == null) {
        break missingId;
      }

      id = R.id.iv_refresh_surr_nas;
      ImageView ivRefreshSurrNas = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshSurrNas == null) {
        break missingId;
      }

      // The include is first found as a plain View, so its null check and missing-ID message work
      // the same way as for the other children.
      id = R.id.surrounding_nas_layout;
      View surroundingNasLayout = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasLayout == null) {
        break missingId;
      }
      // Wrapping happens before the remaining three lookups. The nested bind therefore runs on the
      // included view even if a later ID turns out to be missing and the outer bind throws.
      NetworkTopologyTierOneSurroundingNasSearchingBinding binding_surroundingNasLayout = NetworkTopologyTierOneSurroundingNasSearchingBinding.bind(surroundingNasLayout);

      id = R.id.surrounding_nas_not_found;
      TextviewTF surroundingNasNotFound = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasNotFound == null) {
        break missingId;
      }

      id = R.id.surrounding_nas_progress_bar;
      ProgressBar surroundingNasProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasProgressBar == null) {
        break missingId;
      }

      id = R.id.surrounding_nas_progress_text;
      TextviewTF surroundingNasProgressText = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasProgressText == null) {
        break missingId;
      }

      return new SurroundingNasActivityBinding((RelativeLayout) rootView, ivDeleteSurrNas,
          ivRefreshSurrNas, binding_surroundingNasLayout, surroundingNasNotFound,
          surroundingNasProgressBar, surroundingNasProgressText);
    }
    // If only the progress text were missing, the first five lookups would succeed and id would be
    // left at R.id.surrounding_nas_progress_text when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
