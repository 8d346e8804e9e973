/*
 * Binds the device-import screen layout: an import button, a progress bar, a RecyclerView and a
 * description text. Inflation passes through bind, which finds the four children in order. It
 * builds the binding only if every one is present; otherwise it throws with the first missing ID's
 * resource name. The root is typed RelativeLayout through getRoot.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public final class LayoutImportDevicesQnapActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTF importDevicesQnapActionButtonImport;

  @NonNull
  public final ProgressBar importDevicesQnapProgress;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView importDevicesQnapRecyclerViewDevices;

  @NonNull
  public final TextView importNasDescription;

  private LayoutImportDevicesQnapActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTF importDevicesQnapActionButtonImport,
      @NonNull ProgressBar importDevicesQnapProgress,
      @NonNull RecyclerView importDevicesQnapRecyclerViewDevices,
      @NonNull TextView importNasDescription) {
    this.rootView = rootView;
    this.importDevicesQnapActionButtonImport = importDevicesQnapActionButtonImport;
    this.importDevicesQnapProgress = importDevicesQnapProgress;
    this.importDevicesQnapRecyclerViewDevices = importDevicesQnapRecyclerViewDevices;
    this.importNasDescription = importNasDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportDevicesQnapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImportDevicesQnapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches the root when requested, so bind
    // always sees the layout's own root.
    View root = inflater.inflate(R.layout.layout_import_devices_qnap_activity, parent, false);
    // A null parent with attachToParent set fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportDevicesQnapActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.import_devices_qnap_action_button_import;
      ButtonTF importDevicesQnapActionButtonImport = ViewBindings.findChildViewById(rootView, id);
      if (importDevicesQnapActionButtonImport == null) {
        break missingId;
      }

      // Example: with the button present and the progress bar missing, the exception message ends
      // with the resource name for R.id.import_devices_qnap_progress.
      id = R.id.import_devices_qnap_progress;
      ProgressBar importDevicesQnapProgress = ViewBindings.findChildViewById(rootView, id);
      if (importDevicesQnapProgress == null) {
        break missingId;
      }

      id = R.id.import_devices_qnap_recycler_view_devices;
      RecyclerView importDevicesQnapRecyclerViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (importDevicesQnapRecyclerViewDevices == null) {
        break missingId;
      }

      // The description is bound as a plain TextView, unlike the button's ButtonTF type, so only
      // TextView members are available on this field.
      id = R.id.import_nas_description;
      TextView importNasDescription = ViewBindings.findChildViewById(rootView, id);
      if (importNasDescription == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; the root cast fails with
      // ClassCastException for any other root type.
      return new LayoutImportDevicesQnapActivityBinding((RelativeLayout) rootView,
          importDevicesQnapActionButtonImport, importDevicesQnapProgress,
          importDevicesQnapRecyclerViewDevices, importNasDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
