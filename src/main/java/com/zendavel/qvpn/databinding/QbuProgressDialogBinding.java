/*
 * Wraps the views of the qbu_progress_dialog layout so callers reach its three button and layout
 * pairs and its progress bar through typed final fields instead of repeated ID lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind resolves every child once,
 * in a fixed order, and constructs an instance only when all seven are present. getRoot returns
 * the LinearLayout at the top of the tree.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public final class QbuProgressDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to LinearLayout, so a layout whose top
   * element has another type fails at that cast with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonTF buttonNegative;

  @NonNull
  public final LinearLayout buttonNegativeLayout;

  @NonNull
  public final ButtonTF buttonNeutral;

  @NonNull
  public final LinearLayout buttonNeutralLayout;

  @NonNull
  public final ButtonTF buttonPositive;

  @NonNull
  public final LinearLayout buttonPositiveLayout;

  @NonNull
  public final ProgressBar qbuDialogProgressBar;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already found in the same tree.
   */
  private QbuProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull ButtonTF buttonNegative,
      @NonNull LinearLayout buttonNegativeLayout, @NonNull ButtonTF buttonNeutral,
      @NonNull LinearLayout buttonNeutralLayout, @NonNull ButtonTF buttonPositive,
      @NonNull LinearLayout buttonPositiveLayout, @NonNull ProgressBar qbuDialogProgressBar) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonNegativeLayout = buttonNegativeLayout;
    this.buttonNeutral = buttonNeutral;
    this.buttonNeutralLayout = buttonNeutralLayout;
    this.buttonPositive = buttonPositive;
    this.buttonPositiveLayout = buttonPositiveLayout;
    this.qbuDialogProgressBar = qbuDialogProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment is always false, so the inflater can build the root's
    // layout parameters from the parent without adding it. Any attachment happens explicitly
    // below.
    View root = inflater.inflate(R.layout.qbu_progress_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuProgressDialogBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out with its ID to report the missing view.
    int id;
    missingId: {
      // Lookups run in this order. If several views are missing, only the first one listed is
      // reported, so button_negative is named before the others.
      id = R.id.button_negative;
      ButtonTF buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_negative_layout;
      LinearLayout buttonNegativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegativeLayout == null) {
        break missingId;
      }

      id = R.id.button_neutral;
      ButtonTF buttonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutral == null) {
        break missingId;
      }

      id = R.id.button_neutral_layout;
      LinearLayout buttonNeutralLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutralLayout == null) {
        break missingId;
      }

      id = R.id.button_positive;
      ButtonTF buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.button_positive_layout;
      LinearLayout buttonPositiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositiveLayout == null) {
        break missingId;
      }

      id = R.id.qbu_dialog_progressBar;
      ProgressBar qbuDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qbuDialogProgressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new QbuProgressDialogBinding((LinearLayout) rootView, buttonNegative,
          buttonNegativeLayout, buttonNeutral, buttonNeutralLayout, buttonPositive,
          buttonPositiveLayout, qbuDialogProgressBar);
    }
    // getResourceName turns the numeric ID into its full name, such as
    // com.zendavel.qvpn:id/button_positive, so the message names the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
