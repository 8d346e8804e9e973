/*
 * Binds the coach_marks_gotit_btn_layout views after they have been inflated straight into a
 * caller-supplied parent, so the binding's root is that parent rather than a view created by the
 * layout. bind requires a descendant ButtonTF with the close_button id and otherwise throws a
 * NullPointerException naming the id.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public final class CoachMarksGotitBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ButtonTF closeButton;

  private CoachMarksGotitBtnLayoutBinding(@NonNull View rootView, @NonNull ButtonTF closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachMarksGotitBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the close button becomes
    // a descendant of parent and bind searches there.
    inflater.inflate(R.layout.coach_marks_gotit_btn_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CoachMarksGotitBtnLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      // The search covers the descendants of rootView, not rootView itself.
      ButtonTF closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new CoachMarksGotitBtnLayoutBinding(rootView, closeButton);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
