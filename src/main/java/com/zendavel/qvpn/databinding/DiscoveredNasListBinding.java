/*
 * Binds a list screen whose RelativeLayout root holds a description TextView, a LinearLayout, a
 * TextviewTF and a RecyclerView. inflate builds R.layout.discovered_nas_list, attaches it only
 * when asked, and hands it to bind. bind looks the four children up in a fixed order and stops at
 * the first one missing. Only a binding with all four children can be constructed, so every public
 * field is non-null.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public final class DiscoveredNasListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discoverDescription;

  @NonNull
  public final LinearLayout llDiscoverLoading;

  @NonNull
  public final TextviewTF loadWording;

  @NonNull
  public final RecyclerView rvNasList;

  private DiscoveredNasListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discoverDescription, @NonNull LinearLayout llDiscoverLoading,
      @NonNull TextviewTF loadWording, @NonNull RecyclerView rvNasList) {
    this.rootView = rootView;
    this.discoverDescription = discoverDescription;
    this.llDiscoverLoading = llDiscoverLoading;
    this.loadWording = loadWording;
    this.rvNasList = rvNasList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveredNasListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveredNasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the explicit addView below attaches it, so bind receives
    // the inflated root and not parent.
    View root = inflater.inflate(R.layout.discovered_nas_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveredNasListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run description, loading layout, wording, list; if both ll_discover_loading and
    // rv_nas_list are absent, id still equals ll_discover_loading at the break, so only that one
    // is reported.
    missingId: {
      id = R.id.discover_description;
      TextView discoverDescription = ViewBindings.findChildViewById(rootView, id);
      if (discoverDescription == null) {
        break missingId;
      }

      id = R.id.ll_discover_loading;
      LinearLayout llDiscoverLoading = ViewBindings.findChildViewById(rootView, id);
      if (llDiscoverLoading == null) {
        break missingId;
      }

      id = R.id.load_wording;
      // The result is assigned to a TextviewTF, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      TextviewTF loadWording = ViewBindings.findChildViewById(rootView, id);
      if (loadWording == null) {
        break missingId;
      }

      id = R.id.rv_nas_list;
      RecyclerView rvNasList = ViewBindings.findChildViewById(rootView, id);
      if (rvNasList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, unlike the LinearLayout roots of the dialog
      // bindings.
      return new DiscoveredNasListBinding((RelativeLayout) rootView, discoverDescription,
          llDiscoverLoading, loadWording, rvNasList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
