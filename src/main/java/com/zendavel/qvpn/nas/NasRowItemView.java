/*
 * Shows one NAS entry in a list row and turns taps on it into listener callbacks. config copies
 * the view model into the bound child views: icons, the latency badge, text fields and the
 * selection widget. It then builds the options popup if there are options and sets the row's click
 * handler. A row tap goes to CheckBoxChangeListener, which reports either an item selection or a
 * checkbox state change. A pick from the popup goes to OnNasOptionSelected, which asks for
 * confirmation before a REMOVE is sent. Events reach the caller only after setListener has been
 * called.
 */
package com.zendavel.qvpn.nas;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.core.ui.view.viewgroups.BaseRelativeLayout;
import com.zendavel.qvpn.dashboard.NasViewHelper;
import com.zendavel.qvpn.discovery.LatencyHelper;
import com.zendavel.qvpn.qnapcloud.EntryRowItemViewListener;
import com.zendavel.qvpn.qnapcloud.LatencyEnum;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.ScreenUtils;

public class NasRowItemView extends BaseRelativeLayout<NasRowItemViewModel> {

    @BindView(R.id.nas_row_item_view_nas_icon)
    ImageView mNasRowItemViewNasIcon;
    @BindView(R.id.nas_row_item_view_nas_name_textview)
    TextviewTF mNasRowItemViewNasNameTextview;
    @BindView(R.id.nas_row_item_view_nas_location_textview)
    TextviewTF mNasRowItemViewNasLocationTextview;
    @BindView(R.id.nas_row_item_view_cloud_icon)
    ImageView mNasRowItemViewCloudIcon;
    @BindView(R.id.nas_row_item_view_options_icon)
    ImageView mNasRowItemViewOptionsIcon;
    @BindView(R.id.nas_row_item_view_options_icon_layout)
    FrameLayout mNasRowItemViewOptionsIconLayout;
    @BindView(R.id.nas_row_item_view_checkbox)
    CheckBox mNasRowItemViewCheckbox;
    @BindView(R.id.nas_row_item_view_selection_widget_container)
    FrameLayout mNasRowItemViewSelectionWidgetContainer;
    @BindView(R.id.nas_row_item_view_nas_acc_id_textview)
    TextviewTF mNasRowItemViewNasAccIdTextview;
    @BindView(R.id.nas_row_item_view_nas_ipaddress_textview)
    TextviewTF mNasRowItemViewNasIpaddressTextview;
    @BindView(R.id.tv_vpn)
    TextView mTvShowVpn;
    @BindView(R.id.vert_line)
    View mVertLine;
    @BindView(R.id.tv_latency)
    TextviewTF mTvLatency;
    private NasRowItemViewModel mViewModel;
    /**
     * True from the start of config until just after setSelected; onClick ignores clicks while it
     * is set, so binding does not emit selection events.
     */
    private boolean isConfigInProgress;
    /**
     * Built in config only when options are enabled and the options array is non-empty;
     * onOptionsClicked does nothing while this is null.
     */
    private ListPopupWindow mPopupWindow;
    /**
     * Receives item-selected, select-status and option-selected events; while null, every event is
     * dropped.
     */
    private EntryRowItemViewListener<NasRowItemViewModel> mListener;

    public NasRowItemView(Context context) {
        super(context);
    }

    public NasRowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NasRowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void config(NasRowItemViewModel nasRowItemViewModel) {
        // Raised before any view is changed, so that a click fired by the setSelected call below
        // is ignored by onClick.
        isConfigInProgress = true;
        mViewModel = nasRowItemViewModel;
        Log.e("NASSSS", mViewModel.getNasName() + mViewModel.getmIsOrgDevice());
        if (mViewModel.getmIsOrgDevice()) {
            mNasRowItemViewCloudIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.cloud_org));
        } else {
            mNasRowItemViewCloudIcon.setImageDrawable(ResUtils.getDrawable(mViewModel.isToShowSharedCloud() ? R.drawable.nas_cloud_icon_share : R.drawable.nas_cloud_icon));
        }
        mNasRowItemViewCloudIcon.setVisibility(mViewModel.isToShowCloud() ? View.VISIBLE : View.INVISIBLE);
        mNasRowItemViewOptionsIconLayout.setVisibility(mViewModel.isToShowOptions() ? View.VISIBLE : View.INVISIBLE);
        mNasRowItemViewSelectionWidgetContainer.setVisibility((mViewModel.isToShowCheckbox() || mViewModel.isToShowRadioButton()) ? View.VISIBLE : View.GONE);
        // The latency level picks the NAS icon background, the colour of the divider line and the
        // badge; NO_LATENCY hides the line and the badge.
        LatencyEnum latencyEnum = LatencyHelper.parseLatency(mViewModel.getLatencyValue());
        mVertLine.setVisibility((latencyEnum == LatencyEnum.NO_LATENCY) ? View.GONE : VISIBLE);
        mTvLatency.setVisibility((latencyEnum == LatencyEnum.NO_LATENCY) ? View.GONE : View.VISIBLE);
        // Set for every level, NO_LATENCY included, because each enum value supplies its own NAS
        // icon resource.
        mNasRowItemViewNasIcon.setBackground(ResUtils.getDrawable(getContext(), latencyEnum.getNasIconRes()));
        if (latencyEnum != LatencyEnum.NO_LATENCY) {
            mVertLine.setBackgroundColor(ResUtils.getColor(getContext(), latencyEnum.getColorRes()));
            mTvLatency.setBackground(ResUtils.getDrawable(getContext(), latencyEnum.getLatencyIconRes()));
            // Values above 999 lose their unit: 1200 shows "999+", while 45 shows "45 ms".
            mTvLatency.setText(mViewModel.getLatencyValue() > 999 ? "999+" : mViewModel.getLatencyValue() + " ms");
        }
        mTvShowVpn.setVisibility(mViewModel.isShowVpn() ? View.VISIBLE : View.GONE);
        // A TextView marquee scrolls only while the view is selected, so both the account id and
        // the IP fields are marked selected.
        mNasRowItemViewNasAccIdTextview.setSelected(true);
        mNasRowItemViewNasIpaddressTextview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mNasRowItemViewNasIpaddressTextview.setSingleLine(true);
        // A repeat limit of -1 makes the IP marquee repeat forever.
        mNasRowItemViewNasIpaddressTextview.setMarqueeRepeatLimit(-1);
        mNasRowItemViewNasIpaddressTextview.setSelected(true);
        // A null IP becomes empty text, but this field stays visible, unlike the name, location
        // and account id fields handled below.
        mNasRowItemViewNasIpaddressTextview.setText(mViewModel.getNasIpAddress() != null ? mViewModel.getNasIpAddress() : "");
        checkVisibility(mNasRowItemViewNasNameTextview, mViewModel.getNasName());
        checkVisibility(mNasRowItemViewNasLocationTextview, mViewModel.getNasLocation());
        checkVisibility(mNasRowItemViewNasAccIdTextview, mViewModel.getNasNAccId());
        NasViewHelper.loadImageIntoNas(mNasRowItemViewNasIcon, mViewModel.getDisplayModelName(), mViewModel.getNasIconDrawableRes());
        setSelected(mViewModel.isSelected());
        isConfigInProgress = false;

        // Uses the same condition that preparePopupWindow checks, so the IllegalArgumentException
        // there cannot occur from this call.
        if (mViewModel.isToShowOptions() && mViewModel.getOptions() != null && mViewModel.getOptions().length > 0)
            mPopupWindow = preparePopupWindow(mNasRowItemViewOptionsIcon);
        // Hidden first; if both flags are set, the checkbox wins over the radio look, and with
        // neither flag it stays hidden.
        mNasRowItemViewCheckbox.setVisibility(GONE);
        if (mViewModel.isToShowCheckbox()) {
            setupCheckbox(mViewModel);
        } else if (mViewModel.isToShowRadioButton()) {
            setupRadioButton(mViewModel);
        }
        // A new handler is set on each config call; only the row click is wired here, not the
        // checkbox's checked-change callback.
        setOnClickListener(new CheckBoxChangeListener());
    }

    /**
     * Shows the text when it is non-null and non-empty; otherwise the view is removed from layout
     * with GONE, not just made invisible.
     */
    void checkVisibility(TextviewTF view, String value) {
        if (value != null && !value.isEmpty()) {
            view.setVisibility(VISIBLE);
            view.setText(value);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Gives the same CheckBox a radio look: a radio drawable as background and a transparent
     * button drawable in place of the tick.
     */
    private void setupRadioButton(NasRowItemViewModel viewModel) {
        mNasRowItemViewCheckbox.setVisibility(viewModel.isToShowRadioButton() ? VISIBLE : GONE);
        mNasRowItemViewCheckbox.setChecked(viewModel.isSelected());
        mNasRowItemViewCheckbox.setBackgroundResource(R.drawable.qnap_radio_button_drawable);
        mNasRowItemViewCheckbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setupCheckbox(NasRowItemViewModel viewModel) {
        mNasRowItemViewCheckbox.setVisibility(viewModel.isToShowCheckbox() ? VISIBLE : GONE);
        mNasRowItemViewCheckbox.setChecked(viewModel.isSelected());
    }

    public void setListener(EntryRowItemViewListener<NasRowItemViewModel> listener) {
        mListener = listener;
    }

    /**
     * Each tap on the options area toggles the popup, opening it when hidden and closing it when
     * shown.
     */
    @OnClick(R.id.nas_row_item_view_options_icon_layout)
    public void onOptionsClicked(View view) {
        if (view.getId() == R.id.nas_row_item_view_options_icon_layout && mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.show();
            }
        }
    }

    /**
     * The anchor view positions the popup; the method throws IllegalArgumentException when the
     * options are null or empty.
     */
    private ListPopupWindow preparePopupWindow(View view) {
        if (mViewModel.getOptions() == null || mViewModel.getOptions().length == 0)
            throw new IllegalArgumentException("options can not be empty when show options are enabled");

        ListPopupWindow popupWindow = new ListPopupWindow(mContext);
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.over_flow_menu_item_layout, R.id.over_flow_menu_item_textview, mViewModel.getOptions());
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(view);
        popupWindow.setDropDownGravity(Gravity.END);
        // The width is measured from the adapter's items, so the menu is as wide as the widest
        // option.
        popupWindow.setContentWidth(ScreenUtils.measureContentWidth(this.getContext(), adapter));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(new OnNasOptionSelected());
        popupWindow.setVerticalOffset(ResUtils.getDimen(mContext, R.dimen.nas_row_vertical_offset_popup));
        return popupWindow;
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.nas_row_item_view;
    }

    /**
     * Rows with options report a whole-item selection; rows without options act as a selection
     * toggle.
     */
    private class CheckBoxChangeListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        @Override
        public void onClick(View v) {
            if (mListener != null && !isConfigInProgress) {

                if (mViewModel.isToShowOptions() && mViewModel.getOptions() != null && mViewModel.getOptions().length > 0) {
                    mListener.onEntryItemSelected(mViewModel);
                } else {
                    // The checkbox is toggled only when it is visible; otherwise the reported
                    // state is its current checked value, unchanged.
                    if (mNasRowItemViewCheckbox.getVisibility() == View.VISIBLE)
                        mNasRowItemViewCheckbox.toggle();
                    mListener.onSelectStatusChanged(mViewModel, mNasRowItemViewCheckbox.isChecked());
                }

            }

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Sends a checked change through the same path as a row click.
            this.onClick(buttonView);
        }
    }

    private class OnNasOptionSelected implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The popup is closed first, so it does not stay open behind the dialog or after the
            // event is sent.
            mPopupWindow.dismiss();
            // REMOVE asks for confirmation, with the NAS name in the message; only the positive
            // button sends the event, and cancel just closes the dialog.
            if (mViewModel.getOptions()[position] == VpnEntryViewOptions.REMOVE) {
                new AlertDialog.Builder(mContext)
                        .setTitle(ResUtils.getString(R.string.remove_nas))
                        .setPositiveButton(ResUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendEvent(position);
                            }
                        })
                        .setNegativeButton(ResUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setMessage(ResUtils.getString(getContext(), R.string.remove_nas_dialog_msg, new Object[]{mViewModel.getNasName()}))
                        .show();

            } else {
                sendEvent(position);
            }
        }

        /**
         * The option is read again from the view model at the clicked position, so the adapter and
         * the options array must stay in the same order.
         */
        private void sendEvent(int position) {
            if (mListener != null)
                mListener.onEntryOptionSelected(mViewModel, mViewModel.getOptions()[position]);
        }
    }
}
