/*
 * Binds the views of a NAS row layout to fields of NasRowItemView and routes clicks on the options
 * icon layout to its onOptionsClicked method. The constructor looks up each view by id under the
 * source view, using required lookups, so the layout must contain every id. It keeps the clickable
 * view so unbind can later remove its listener and clear every bound field; unbind may run only
 * once.
 */
package com.zendavel.qvpn.nas;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class NasRowItemView_ViewBinding implements Unbinder {
  private NasRowItemView target;

  /**
   * Kept only so unbind can detach the click listener from the options icon layout.
   */
  private View view7f0902d1;

  public NasRowItemView_ViewBinding(NasRowItemView target) {
    // Uses the row view itself as the root for every id lookup.
    this(target, target);
  }

  public NasRowItemView_ViewBinding(final NasRowItemView target, View source) {
    this.target = target;

    View view;
    target.mNasRowItemViewCheckbox = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_checkbox, "field 'mNasRowItemViewCheckbox'", CheckBox.class);
    target.mNasRowItemViewNasIcon = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_nas_icon, "field 'mNasRowItemViewNasIcon'", ImageView.class);
    target.mNasRowItemViewCloudIcon = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_cloud_icon, "field 'mNasRowItemViewCloudIcon'", ImageView.class);
    target.mNasRowItemViewOptionsIcon = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_options_icon, "field 'mNasRowItemViewOptionsIcon'", ImageView.class);
    // Looked up once as a plain View and then cast, so the same object serves as the FrameLayout
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.nas_row_item_view_options_icon_layout, "field 'mNasRowItemViewOptionsIconLayout' and method 'onOptionsClicked'");
    target.mNasRowItemViewOptionsIconLayout = Utils.castView(view, R.id.nas_row_item_view_options_icon_layout, "field 'mNasRowItemViewOptionsIconLayout'", FrameLayout.class);
    view7f0902d1 = view;
    // The debouncing listener filters repeated clicks arriving in quick succession, so a burst of
    // taps calls onOptionsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOptionsClicked(clickedView);
      }
    });
    target.mNasRowItemViewNasNameTextview = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_nas_name_textview, "field 'mNasRowItemViewNasNameTextview'", TextviewTF.class);
    target.mNasRowItemViewNasLocationTextview = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_nas_location_textview, "field 'mNasRowItemViewNasLocationTextview'", TextviewTF.class);
    target.mNasRowItemViewNasIpaddressTextview = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_nas_ipaddress_textview, "field 'mNasRowItemViewNasIpaddressTextview'", TextviewTF.class);
    target.mNasRowItemViewNasAccIdTextview = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_nas_acc_id_textview, "field 'mNasRowItemViewNasAccIdTextview'", TextviewTF.class);
    target.mNasRowItemViewSelectionWidgetContainer = Utils.findRequiredViewAsType(source, R.id.nas_row_item_view_selection_widget_container, "field 'mNasRowItemViewSelectionWidgetContainer'", FrameLayout.class);
    // Bound as a plain View, with no cast to a narrower type.
    target.mVertLine = Utils.findRequiredView(source, R.id.vert_line, "field 'mVertLine'");
    target.mTvLatency = Utils.findRequiredViewAsType(source, R.id.tv_latency, "field 'mTvLatency'", TextviewTF.class);
    target.mTvShowVpn = Utils.findRequiredViewAsType(source, R.id.tv_vpn, "field 'mTvShowVpn'", TextView.class);
  }

  @Override
  public void unbind() {
    NasRowItemView target = this.target;
    // Clearing the target first makes a second unbind fail with IllegalStateException instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNasRowItemViewCheckbox = null;
    target.mNasRowItemViewNasIcon = null;
    target.mNasRowItemViewCloudIcon = null;
    target.mNasRowItemViewOptionsIcon = null;
    target.mNasRowItemViewOptionsIconLayout = null;
    target.mNasRowItemViewNasNameTextview = null;
    target.mNasRowItemViewNasLocationTextview = null;
    target.mNasRowItemViewNasIpaddressTextview = null;
    target.mNasRowItemViewNasAccIdTextview = null;
    target.mNasRowItemViewSelectionWidgetContainer = null;
    target.mVertLine = null;
    target.mTvLatency = null;
    target.mTvShowVpn = null;

    // Detaching the listener stops later clicks from calling onOptionsClicked on a row whose
    // fields have been cleared.
    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
  }
}
