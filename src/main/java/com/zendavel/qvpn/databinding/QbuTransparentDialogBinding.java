/*
 * Binds the qbu_transparent_dialog layout, whose RelativeLayout root holds one required text view
 * exposed as loadWording. inflate builds the tree and passes its root to bind. bind either finds
 * the text view or throws a NullPointerException naming the missing ID.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class QbuTransparentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextviewTF loadWording;

  private QbuTransparentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextviewTF loadWording) {
    this.rootView = rootView;
    this.loadWording = loadWording;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuTransparentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuTransparentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root that parent's layout
    // parameters. A non-null parent is required when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.qbu_transparent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuTransparentDialogBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out with its ID to report the missing view.
    int id;
    missingId: {
      id = R.id.load_wording;
      TextviewTF loadWording = ViewBindings.findChildViewById(rootView, id);
      if (loadWording == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's top element is a
      // RelativeLayout.
      return new QbuTransparentDialogBinding((RelativeLayout) rootView, loadWording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
