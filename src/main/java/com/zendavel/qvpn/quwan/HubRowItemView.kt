/*
 * Renders one hub entry as a list row, filling its text views, latency bar and badge from a
 * HubRowItemViewModel, and forwards row taps and overflow-menu choices to an
 * EntryRowItemViewListener. config relies on the views that onInit looks up, so onInit must run
 * first. Each config call stores the model and rebuilds the options popup from it and from
 * ConnectionInfo. Picking an option sends it to the listener at once, except REMOVE, which first
 * needs confirming in a dialog.
 */
package com.zendavel.qvpn.quwan

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow

import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF
import com.zendavel.qvpn.core.ui.view.viewgroups.BaseRelativeLayout
import com.zendavel.qvpn.dashboard.ConnectionInfo
import com.zendavel.qvpn.discovery.LatencyHelper
import com.zendavel.qvpn.nas.VpnEntryViewOptions
import com.zendavel.qvpn.qnapcloud.EntryRowItemViewListener
import com.zendavel.qvpn.qnapcloud.LatencyEnum
import com.zendavel.qvpn.utils.ResUtils
import com.zendavel.qvpn.utils.ScreenUtils

class HubRowItemView : BaseRelativeLayout<HubRowItemViewModel> {
    private lateinit var mTvLatency: TextviewTF
    private lateinit var mOptionsContainer: FrameLayout
    private lateinit var mIvOptions: ImageView
    private lateinit var mTvProfileName: TextviewTF
    private lateinit var mTvLocation: TextviewTF
    private lateinit var mTvWANPortNum: TextviewTF
    private lateinit var mTvWANIpAddress: TextviewTF
    private lateinit var mTvUsername: TextviewTF
    private lateinit var mTvOrgName: TextviewTF
    private lateinit var mTvDeviceName: TextviewTF
    /**
     * Colored bar tinted with the latency level's color, hidden together with the latency badge.
     */
    private lateinit var mVertLine: View

    /**
     * Replaced on every config call, so the options shown match the state at bind time, not at tap
     * time.
     */
    private var mPopupWindow: ListPopupWindow? = null

    /**
     * Last model bound; read by preparePopupWindow and OptionClickListener, so it is set before
     * either runs.
     */
    private var mViewModel: HubRowItemViewModel? = null
    private var mListener: EntryRowItemViewListener<HubRowItemViewModel>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutIdToInflate(): Int {
        return R.layout.hub_row_item_view
    }

    override fun onInit() {
        super.onInit()
        mVertLine = findViewById(R.id.vert_line)
        mTvLatency = findViewById(R.id.tv_latency)
        mOptionsContainer = findViewById(R.id.hub_row_item_view_options_icon_layout)
        mIvOptions = findViewById(R.id.hub_row_item_view_options_icon)
        mTvProfileName = findViewById(R.id.hub_row_item_view_profile_name_textview)
        mTvLocation = findViewById(R.id.hub_row_item_view_hub_location_textview)
        mTvWANPortNum = findViewById(R.id.hub_row_item_view_hub_port_num_textview)
        mTvWANIpAddress = findViewById(R.id.hub_row_item_view_hub_ipaddress_textview)
        mTvUsername = findViewById(R.id.hub_row_item_view_username_textview)
        mTvOrgName = findViewById(R.id.hub_row_item_view_org_textview)
        mTvDeviceName = findViewById(R.id.hub_row_item_view_device_name_textivew)
    }

    /**
     * Throws on a null model because of the later !!; mViewModel is assigned first because
     * preparePopupWindow reads it.
     */
    override fun config(viewModel: HubRowItemViewModel?) {
        mViewModel = viewModel

        val level = LatencyHelper.parseLatency(viewModel!!.latency)
        // No measured latency hides both the colored bar and the badge, so neither shows a stale
        // value from a recycled row.
        if(level == LatencyEnum.NO_LATENCY) {
            mVertLine.visibility = View.GONE
            mTvLatency.visibility = View.GONE
        }else {
            mVertLine.visibility = View.VISIBLE
            ResUtils.getColor(mVertLine.context, level.colorRes)
                .also { mVertLine.setBackgroundColor(it)}
            mTvLatency.visibility = View.VISIBLE
            ResUtils.getDrawable(mTvLatency.context, level.latencyIconRes)
                .also { mTvLatency.setBackground(it) }
            // Values above 999 are capped with no unit, for example 1200 shows "999+" while 45
            // shows "45ms".
            mTvLatency.text = if (viewModel.latency > 999) "999+" else "${viewModel.latency}ms"
        }

        mTvProfileName.text = viewModel.profileName
        // Null or empty location hides the label rather than leaving a blank line.
        if (TextUtils.isEmpty(viewModel.location)) {
            mTvLocation.visibility = View.GONE
        } else {
            mTvLocation.visibility = View.VISIBLE
            mTvLocation.text = viewModel.location
        }

        mTvWANPortNum.text = context.getString(R.string.str_hub_wan_port, viewModel.portNum)
        mTvWANIpAddress.text = viewModel.ipAddress

        mTvUsername.text = context.getString(R.string.str_row_item_username, viewModel.userName)
        mTvOrgName.text = context.getString(R.string.str_row_item_organization, viewModel.orgName)
        mTvDeviceName.text = context.getString(R.string.str_row_item_hub_name, viewModel.hubName)

        // ConnectionInfo is checked here, once per bind, so a connection made later does not
        // change this popup until config runs again.
        mPopupWindow = preparePopupWindow(mIvOptions)
        mOptionsContainer.setOnClickListener {
            mPopupWindow?.apply {
                // Tapping the options icon toggles the popup open or closed.
                if(isShowing) dismiss()
                else show()
            }
        }

        setOnClickListener {
            // Sends the model captured in this config call, not a field read later.
            mListener?.onEntryItemSelected(viewModel)
        }
    }

    fun setListener(listener: EntryRowItemViewListener<HubRowItemViewModel>) {
        mListener = listener
    }

    /**
     * Starts from four options and removes those that do not apply. For example, a non-standard
     * login on the entry that is in use, while an entry is connected, leaves only EDIT.
     */
    private fun preparePopupWindow(optionsIcon: ImageView): ListPopupWindow {
        val options : List<VpnEntryViewOptions> = mutableListOf(
                VpnEntryViewOptions.CONNECT,
                VpnEntryViewOptions.EDIT,
                VpnEntryViewOptions.CHANGE_PASSWORD,
                VpnEntryViewOptions.REMOVE
        ).apply {
            // A null model also fails this check, so CHANGE_PASSWORD is dropped when no model is
            // set.
            if(mViewModel?.loginTypeString != AuthTypes.STANDARD.key) {
                remove(VpnEntryViewOptions.CHANGE_PASSWORD)
            }
            // The entry that is currently in use cannot be removed
            mViewModel?.let{
                if(ConnectionInfo.getNasId() == it.id) {
                    remove(VpnEntryViewOptions.REMOVE)
                }
            }
            // CONNECT is hidden while any entry is connected, not only this one.
            if(ConnectionInfo.isEntryConnected()) {
                remove(VpnEntryViewOptions.CONNECT)
            }
        }

        // ArrayAdapter labels each option with its toString text.
        val adapter = ArrayAdapter<VpnEntryViewOptions>(
            context, R.layout.over_flow_menu_item_layout, R.id.over_flow_menu_item_textview, options)
        return ListPopupWindow(context).apply {
            setAdapter(adapter)
            anchorView = optionsIcon
            setDropDownGravity(Gravity.END)
            // Width is measured from the adapter's items so the longest label fits.
            setContentWidth(ScreenUtils.measureContentWidth(context, adapter))
            height = ListPopupWindow.WRAP_CONTENT
            setOnItemClickListener(OptionClickListener())
            verticalOffset = ResUtils.getDimen(context, R.dimen.nas_row_vertical_offset_popup)
        }
    }

    inner class OptionClickListener: AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Dismissed before handling so the popup does not stay open under the dialog.
            mPopupWindow?.dismiss()
            val option = parent!!.getItemAtPosition(position) as VpnEntryViewOptions
            // REMOVE only reaches the listener from the dialog's positive button, and cancel just
            // closes the dialog.
            if(option == VpnEntryViewOptions.REMOVE) {
                AlertDialog.Builder(context)
                    .setTitle(ResUtils.getString(context, R.string.remove_nas))
                    .setMessage(ResUtils.getString(context, R.string.remove_nas_dialog_msg, mViewModel!!.profileName))
                    .setPositiveButton(ResUtils.getString(context, R.string.ok)) { _, _ -> sendEvent(option)}
                    .setNegativeButton(ResUtils.getString(context, R.string.cancel)) { di, _ ->
                        di?.dismiss()
                    }.show()
            }else {
                sendEvent(option)
            }

        }

        private fun sendEvent(option: VpnEntryViewOptions) {
            // Passes the current mViewModel, which may be null if config was never called.
            mListener?.onEntryOptionSelected(mViewModel, option)
        }
    }

}
