/*
 * Renders one row of the tunnel and adapter picker and reports the user's choices to an
 * AvailableNetworkRowItemListener. config must run before any interaction: it stores the row
 * model, decides visibility and enabled styling from the row type, admin flag, enabled flag and
 * tunnel status, and reattaches the checkbox and row click listeners. Admins see an enable/disable
 * label and an overflow popup on tunnel rows, and Remove asks for confirmation in a dialog before
 * the listener hears of it. The isConfigInProgress flag is shared by config and both click paths,
 * so check changes made in code are not reported as user selections.
 */
package com.zendavel.qvpn.addtier2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.core.ui.view.viewgroups.BaseRelativeLayout;
import com.zendavel.qvpn.dashboard.map.MarkerDrawableHelper;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.utils.ResUtils;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public class AvailableNetworkItemView extends BaseRelativeLayout<AvailableNetworkListModel> {

    @BindView(R.id.tv_select_tunnel_profile_name)
    TextviewTF mProfileName;

    @BindView(R.id.tv_select_tunnel_is_enabled)
    TextviewTF mTvIsEnabled;

    @BindView(R.id.iv_select_tunnel_country_flag)
    ImageView mCountryImage;

    @BindView(R.id.iv_select_tunnel_overflow_icon)
    ImageView mNasRowItemViewOptionsIcon;

    @BindView(R.id.rb_select_tunnel)
    CheckBoxTF mAvailableNetworkRadioButton;

    @BindView(R.id.fl_select_tunnel_overflow_layout)
    FrameLayout mFlOverflow;

    @BindView(R.id.rv_select_tunnel_root_layout)
    RelativeLayout mRvSelectTunnelRootLayout;

    /**
     * Model last passed to config; every click handler reads it, so it must be set before the row
     * can be tapped.
     */
    private AvailableNetworkListModel mViewModel;

    // flag to hold whether shall handle event for check button.
    private boolean isConfigInProgress;
    /**
     * True only when the tunnel is enabled and connected; it drives the label text, the row
     * styling and whether the checkbox may show as checked.
     */
    private boolean mShowEnabled;
    private AvailableNetworkRowItemListener mListener;
    /**
     * Overflow menu for admin tunnel rows; setupForNormalUser sets it to null, and the overflow
     * click checks for that.
     */
    private ListPopupWindow mPopupWindow;

    public AvailableNetworkItemView(Context context) {
        super(context);
    }

    public AvailableNetworkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvailableNetworkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void config(AvailableNetworkListModel viewModel) {
        QnapLog.d("available network item view:" + viewModel);
        // Raised first so that the setChecked calls below are not sent as user selections, since
        // they can fire a listener left from an earlier config of this reused view.
        isConfigInProgress=true;
        mViewModel = viewModel;
        // Status is compared with the integer code of CONNECTED, so any other status leaves this
        // false even when the tunnel is enabled.
        mShowEnabled = viewModel.getIsEnabled()&&viewModel.getStatus()==TunnelStatusEnum.CONNECTED.getTunnelStatus();
        QnapLog.i("available network item view:" + viewModel);
        // Rows are told apart by comparing nasType text with the enum names, ignoring case. A type
        // matching none of the three branches keeps whatever visibility and check state the view
        // had before.
        if (mViewModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.TUNNEL.toString())) {
            if(viewModel.isAdmin()){
                mPopupWindow= preparePopupWindow(mNasRowItemViewOptionsIcon);
                mNasRowItemViewOptionsIcon.setVisibility(VISIBLE);
                mFlOverflow.setVisibility(VISIBLE);
                mTvIsEnabled.setVisibility(VISIBLE);
                // The label offers the opposite action: a connected tunnel shows the disable text
                // in red, and any other shows the enable text in the light primary color.
                mTvIsEnabled.setText( ResUtils.getString(getContext(),mShowEnabled? R.string.disable:R.string.enable));
                setEnabledMode(mShowEnabled);
                mTvIsEnabled.setTextColor(mShowEnabled?
                        ResUtils.getColor(getContext(), R.color.c5_red):
                        ResUtils.getColor(getContext(), R.color.colorPrimaryLight)
                );
            }else{
                // Non-admin users see only tunnels that are enabled and connected; GONE rows take
                // no space.
                setVisibility(mShowEnabled ?
                        VISIBLE : View.GONE);
                setupForNormalUser();
            }
            // A tunnel that is not enabled and connected is never shown checked, even if its model
            // says selected.
            mAvailableNetworkRadioButton.setChecked(mShowEnabled && mViewModel.isSelected());
        }else if(  mViewModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.ADAPTER.toString())
                || mViewModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.DEFAULT.toString())){
            // Adapter and Default rows are visible to admins only.
            setVisibility(viewModel.isAdmin()?VISIBLE: View.GONE);
            setupForNormalUser();
            mAvailableNetworkRadioButton.setChecked(mViewModel.isSelected());
        }
        // An empty or missing country code makes the flag INVISIBLE rather than GONE, so the space
        // it takes stays reserved.
        if (mViewModel.getmCountryCode() != null && !mViewModel.getmCountryCode().isEmpty()) {
            mCountryImage.setVisibility(VISIBLE);
            mCountryImage.setImageDrawable(MarkerDrawableHelper.getCircularFlag(mContext, mViewModel.getmCountryCode()));
        } else {
            mCountryImage.setVisibility(View.INVISIBLE);
            mCountryImage.setImageDrawable(null);
        }
        // New listener objects replace the old ones on each config; both read mViewModel when
        // fired, so they follow the latest model.
        mAvailableNetworkRadioButton.setOnCheckedChangeListener(new CheckBoxChangeListener());
        mRvSelectTunnelRootLayout.setOnClickListener(new CheckItemClickListener());
        mProfileName.setText(mViewModel.getProfileName());
        isConfigInProgress=false;
    }


    /**
     * Hides the overflow and enable controls and drops the popup, then styles the row as enabled
     * so an earlier disabled look is cleared.
     */
    private void setupForNormalUser() {
        mPopupWindow=null;
        mNasRowItemViewOptionsIcon.setVisibility(View.GONE);
        mFlOverflow.setVisibility(View.GONE);
        mTvIsEnabled.setVisibility(View.GONE);
        setEnabledMode(true);
    }

    public void setListener(AvailableNetworkRowItemListener listener) {
        mListener = listener;
    }


    // notify the listener when the check box value changes.
    private class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Silent while config or a row click is setting the box, so only direct taps on the
            // checkbox reach the listener here.
            if (mListener != null && !isConfigInProgress) {
                mListener.onSelectStatusChanged(mViewModel, isChecked);
            }
        }
    }

    //listen to row item and simulate check when it is clicked
    private class CheckItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mListener != null && !isConfigInProgress) {
                // The listener gets the new state here. The setChecked below is silenced through
                // isConfigInProgress, so CheckBoxChangeListener does not report it again.
                mListener.onSelectStatusChanged(mViewModel, !mAvailableNetworkRadioButton.isChecked());
                isConfigInProgress=true;
                mAvailableNetworkRadioButton.setChecked(!mAvailableNetworkRadioButton.isChecked());
                isConfigInProgress=false;
            }
        }
    }

    @OnClick({R.id.fl_select_tunnel_overflow_layout, R.id.tv_select_tunnel_is_enabled})
    public void onOptionsClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_select_tunnel_overflow_layout:
                if(mPopupWindow!=null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow.show();
                    }
                }
                break;
            case R.id.tv_select_tunnel_is_enabled:
                mListener.onEnableBtnClick(mViewModel);
                break;
        }
    }


    /**
     * Handles a pick in the overflow popup; position indexes the row model's options array, whose
     * order matches the adapter built in preparePopupWindow.
     */
    private class OnAvailableNetworkOptionSelected implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPopupWindow.dismiss();
            if(mViewModel.getOptions()[position]== AvailableNetworkTunnelMenuOptions.REMOVE) {
                // The model is captured now, so the confirmation reports the row that opened the
                // dialog even if this view has been set to another model by the time OK is
                // pressed.
                final AvailableNetworkListModel model = mViewModel;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.remove_server_title)
                        .setPositiveButton(ResUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mListener != null) {
                                    mListener.OnAvailableNetworkOptionSelected(model, model.getOptions()[position]);
                                }
                            }
                        })
                        .setNegativeButton(ResUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setMessage(ResUtils.getString(getContext(), R.string.remove_tunnel_dialog_msg, mViewModel.getProfileName()))
                        .show();
            }else{
                // Options other than REMOVE, such as EDIT, go to the listener at once without
                // confirmation.
                sendEvent(position);
            }
        }

        private void sendEvent(int position) {
            if (mListener != null) {
                mListener.OnAvailableNetworkOptionSelected(mViewModel, mViewModel.getOptions()[position]);
            }
        }

    }

    private ListPopupWindow preparePopupWindow(@NonNull View anchor) {
        // An admin tunnel row without options is treated as a programming error instead of showing
        // an empty menu.
        if (mViewModel.getOptions()==null || mViewModel.getOptions().length == 0) {
            throw new IllegalArgumentException("options can not be empty when show options are enabled");
        }
        ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
        ArrayAdapter<AvailableNetworkTunnelMenuOptions> adapter = new ArrayAdapter<>(mContext, R.layout.over_flow_menu_item_layout, R.id.over_flow_menu_item_textview, mViewModel.getOptions());
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(anchor);
        // The popup hangs from the overflow icon, aligned to its end edge, with its width taken
        // from a dimension resource and its height wrapping the items.
        listPopupWindow.setDropDownGravity(Gravity.END);
        listPopupWindow.setContentWidth(LayoutParams.WRAP_CONTENT);
        listPopupWindow.setWidth(ResUtils.getDimen(mContext, R.dimen.nas_options_popup_width));
        listPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        listPopupWindow.setOnItemClickListener(new OnAvailableNetworkOptionSelected());
        listPopupWindow.setVerticalOffset(ResUtils.getDimen(mContext, R.dimen.nas_row_vertical_offset_popup));
        return listPopupWindow;
    }

    /**
     * Styles a row as usable or not. A disabled row gets the tunnel-disable text color, a
     * tile-colored background and half alpha on the flag and checkbox, and both the checkbox and
     * the row root stop taking clicks.
     */
    void setEnabledMode(boolean enableRow) {
        int colorRes;
        if (!enableRow) {
            colorRes = R.color.text_color_tunnel_disable;
        } else {
            // Enabled rows use the platform primary text color that matches the current dark or
            // light mode.
            if (QCL_ScreenUtil.checkDarkMode(mContext)) {
                colorRes = android.R.color.primary_text_dark;
            } else {
                colorRes = android.R.color.primary_text_light;
            }
        }
        int textColor = ResUtils.getColor(mContext, colorRes);
        int backgroundColor;
        backgroundColor = enableRow ? Color.TRANSPARENT : ResUtils.getColor(mContext, R.color.tile_color_tunnel_disable);
        // Alpha 0.5 dims the flag and checkbox of a disabled row, while enabled rows stay fully
        // opaque.
        float alpha = enableRow ? 1f : 0.5f;
        setBackgroundColor(backgroundColor);
        mCountryImage.setAlpha(alpha);
        mProfileName.setTextColor(textColor);
        mAvailableNetworkRadioButton.setAlpha(alpha);
        mAvailableNetworkRadioButton.setEnabled(enableRow);
        mRvSelectTunnelRootLayout.setEnabled(enableRow);

    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.select_tunnel_item_row;
    }


}
