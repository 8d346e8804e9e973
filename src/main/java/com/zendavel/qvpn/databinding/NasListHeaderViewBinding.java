/*
 * Binds a list header: a RelativeLayout root holding an expired-status TextView and a TextviewTF
 * title. bind checks the two children by ID, and the nasHeaderParent reference is the root itself
 * rather than a child lookup.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class NasListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nasHeaderExpiredTextview;

  /**
   * The same object as rootView, and not a separate child view.
   */
  @NonNull
  public final RelativeLayout nasHeaderParent;

  @NonNull
  public final TextviewTF nasListHeaderTextview;

  private NasListHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nasHeaderExpiredTextview, @NonNull RelativeLayout nasHeaderParent,
      @NonNull TextviewTF nasListHeaderTextview) {
    this.rootView = rootView;
    this.nasHeaderExpiredTextview = nasHeaderExpiredTextview;
    this.nasHeaderParent = nasHeaderParent;
    this.nasListHeaderTextview = nasListHeaderTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters, and addView attaches the root only on
    // request.
    View root = inflater.inflate(R.layout.nas_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasListHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The expired text is checked before the title, so if both are missing the error names
    // nas_header_expired_textview.
    missingId: {
      id = R.id.nas_header_expired_textview;
      TextView nasHeaderExpiredTextview = ViewBindings.findChildViewById(rootView, id);
      if (nasHeaderExpiredTextview == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, so id is left unchanged. A later
      // failure still reports its own ID, and a root that is not a RelativeLayout throws
      // ClassCastException at this point, before the title is checked.
      RelativeLayout nasHeaderParent = (RelativeLayout) rootView;

      id = R.id.nas_list_header_textview;
      TextviewTF nasListHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (nasListHeaderTextview == null) {
        break missingId;
      }

      // The root is passed twice, as the binding's root and as nasHeaderParent.
      return new NasListHeaderViewBinding((RelativeLayout) rootView, nasHeaderExpiredTextview,
          nasHeaderParent, nasListHeaderTextview);
    }
    // Reached only through a break, so id names the text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
