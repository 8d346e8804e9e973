/*
 * Gives typed access to the eight required children of the qnap_app_widget_layout tree: six
 * TextViews, one ImageView and the widget_title LinearLayout, all below a RelativeLayout root.
 * Callers get an instance from inflate, or from bind on a root they already have. bind checks the
 * eight IDs in declaration order and either returns a fully populated binding or throws. The
 * fields are final, so a binding keeps referring to the views it was built from for as long as it
 * is held.
 */
package com.zendavel.qvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.qvpn.R;

public final class QnapAppWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView qnapAppWidgetActionButton;

  @NonNull
  public final TextView qnapAppWidgetConnectedNasIpTextview;

  @NonNull
  public final ImageView qnapAppWidgetConnectedNasLocationIcon;

  @NonNull
  public final TextView qnapAppWidgetConnectedNasLocationTextview;

  @NonNull
  public final TextView qnapAppWidgetConnectedNasNameTextview;

  @NonNull
  public final TextView qnapAppWidgetConnectedTimeCounterTextview;

  @NonNull
  public final TextView qnapAppWidgetNoNasToShow;

  @NonNull
  public final LinearLayout widgetTitle;

  /**
   * Private constructor: only bind creates instances, and only after every view has been found.
   */
  private QnapAppWidgetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView qnapAppWidgetActionButton,
      @NonNull TextView qnapAppWidgetConnectedNasIpTextview,
      @NonNull ImageView qnapAppWidgetConnectedNasLocationIcon,
      @NonNull TextView qnapAppWidgetConnectedNasLocationTextview,
      @NonNull TextView qnapAppWidgetConnectedNasNameTextview,
      @NonNull TextView qnapAppWidgetConnectedTimeCounterTextview,
      @NonNull TextView qnapAppWidgetNoNasToShow, @NonNull LinearLayout widgetTitle) {
    this.rootView = rootView;
    this.qnapAppWidgetActionButton = qnapAppWidgetActionButton;
    this.qnapAppWidgetConnectedNasIpTextview = qnapAppWidgetConnectedNasIpTextview;
    this.qnapAppWidgetConnectedNasLocationIcon = qnapAppWidgetConnectedNasLocationIcon;
    this.qnapAppWidgetConnectedNasLocationTextview = qnapAppWidgetConnectedNasLocationTextview;
    this.qnapAppWidgetConnectedNasNameTextview = qnapAppWidgetConnectedNasNameTextview;
    this.qnapAppWidgetConnectedTimeCounterTextview = qnapAppWidgetConnectedTimeCounterTextview;
    this.qnapAppWidgetNoNasToShow = qnapAppWidgetNoNasToShow;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnapAppWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnapAppWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment, if requested, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qnap_app_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnapAppWidgetLayoutBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out with its ID to report the missing view.
    int id;
    missingId: {
      // Checked first, so a layout that lacks several IDs reports qnap_app_widget_action_button
      // before the others.
      id = R.id.qnap_app_widget_action_button;
      TextView qnapAppWidgetActionButton = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetActionButton == null) {
        break missingId;
      }

      id = R.id.qnap_app_widget_connected_nas_ip_textview;
      TextView qnapAppWidgetConnectedNasIpTextview = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetConnectedNasIpTextview == null) {
        break missingId;
      }

      id = R.id.qnap_app_widget_connected_nas_location_icon;
      ImageView qnapAppWidgetConnectedNasLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetConnectedNasLocationIcon == null) {
        break missingId;
      }

      id = R.id.qnap_app_widget_connected_nas_location_textview;
      TextView qnapAppWidgetConnectedNasLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetConnectedNasLocationTextview == null) {
        break missingId;
      }

      id = R.id.qnap_app_widget_connected_nas_name_textview;
      TextView qnapAppWidgetConnectedNasNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetConnectedNasNameTextview == null) {
        break missingId;
      }

      id = R.id.qnap_app_widget_connected_time_counter_textview;
      TextView qnapAppWidgetConnectedTimeCounterTextview = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetConnectedTimeCounterTextview == null) {
        break missingId;
      }

      // Each lookup starts from the root, so these views may sit at any depth below it, not only
      // as direct children.
      id = R.id.qnap_app_widget_no_nas_to_show;
      TextView qnapAppWidgetNoNasToShow = ViewBindings.findChildViewById(rootView, id);
      if (qnapAppWidgetNoNasToShow == null) {
        break missingId;
      }

      id = R.id.widget_title;
      LinearLayout widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. Six arguments share the TextView type, so a
      // swapped pair would still compile; the argument order must match the constructor's
      // parameter order.
      return new QnapAppWidgetLayoutBinding((RelativeLayout) rootView, qnapAppWidgetActionButton,
          qnapAppWidgetConnectedNasIpTextview, qnapAppWidgetConnectedNasLocationIcon,
          qnapAppWidgetConnectedNasLocationTextview, qnapAppWidgetConnectedNasNameTextview,
          qnapAppWidgetConnectedTimeCounterTextview, qnapAppWidgetNoNasToShow, widgetTitle);
    }
    // Converts the ID that triggered the break into a readable name, such as
    // com.zendavel.qvpn:id/widget_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
