/*
 * Holds typed references to the RelativeLayout root of the surrounding_nas_tier_2_activity layout
 * and six of its views, so callers need not search by id again. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up every required child by id and calls the
 * private constructor only after all of them are found. One child is wrapped in its own
 * NetworkTopologyTierTwoSurroundingNasSearchingBinding, so binding here also binds that nested
 * layout.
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

public final class SurroundingNasTier2ActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeleteSurrNas;

  @NonNull
  public final ImageView ivRefreshSurrNas;

  /**
   * Nested binding built from the view found under surrounding_nas_layout, giving access to that
   * layout's own views.
   */
  @NonNull
  public final NetworkTopologyTierTwoSurroundingNasSearchingBinding surroundingNasLayout;

  @NonNull
  public final TextviewTF surroundingNasNotFound;

  @NonNull
  public final ProgressBar surroundingNasProgressBar;

  @NonNull
  public final TextviewTF surroundingNasProgressText;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private SurroundingNasTier2ActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeleteSurrNas, @NonNull ImageView ivRefreshSurrNas,
      @NonNull NetworkTopologyTierTwoSurroundingNasSearchingBinding surroundingNasLayout,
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
  public static SurroundingNasTier2ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurroundingNasTier2ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params during inflation while the attach step is done here. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.surrounding_nas_tier_2_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurroundingNasTier2ActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order, so after a break id holds the first view that was not found.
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

      id = R.id.surrounding_nas_layout;
      View surroundingNasLayout = ViewBindings.findChildViewById(rootView, id);
      if (surroundingNasLayout == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and may throw before the remaining
      // lookups here are tried.
      NetworkTopologyTierTwoSurroundingNasSearchingBinding binding_surroundingNasLayout = NetworkTopologyTierTwoSurroundingNasSearchingBinding.bind(surroundingNasLayout);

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

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // fails with ClassCastException.
      return new SurroundingNasTier2ActivityBinding((RelativeLayout) rootView, ivDeleteSurrNas,
          ivRefreshSurrNas, binding_surroundingNasLayout, surroundingNasNotFound,
          surroundingNasProgressBar, surroundingNasProgressText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
