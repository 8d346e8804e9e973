/*
 * Builds the QuWAN profile screen where the user names a profile and picks a hub and WAN address,
 * either automatically or by hand. When the view is created it reads the activity-scoped view
 * model and fetches the hub list with the stored token. GetHubCallback then filters the hubs,
 * measures their latency off the main thread and sorts them, so index 0 means the best hub.
 * mHubList, mSelectedHubPos and mSelectedWanIpPos are shared by the two picker dialogs, the save
 * path and the callback. Saving writes the profile, may look up and store its location, and then
 * finishes the activity. A 401 reply re-authenticates, through an Azure browser flow or a token
 * refresh, before the list is fetched again.
 */
package com.zendavel.qvpn.quwan

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.qvpn.R
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse
import com.zendavel.qvpn.api.multclrequests.DeviceCountryReceiver
import com.zendavel.qvpn.api.quwan.hubs.GetHubList
import com.zendavel.qvpn.api.quwan.hubs.Hub
import com.zendavel.qvpn.api.quwan.hubs.ReqHubInfo
import com.zendavel.qvpn.api.quwan.hubs.ResHubInfo
import com.zendavel.qvpn.api.quwan.login.AzureAdLogin
import com.zendavel.qvpn.api.quwan.login.ReqUserInfoAzure
import com.zendavel.qvpn.api.quwan.login.TokenManager
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF
import com.zendavel.qvpn.dashboard.ConnectionInfo
import com.zendavel.qvpn.dashboard.DashboardActivity
import com.zendavel.qvpn.discovery.DeviceInfo
import com.zendavel.qvpn.discovery.LatencyHelper
import com.zendavel.qvpn.nas.LocationInterface
import com.zendavel.qvpn.nas.VpnEntryDbManager
import com.zendavel.qvpn.nassetup.FieldTextWatcher
import com.zendavel.qvpn.nassetup.NasSetupFormValidator
import com.zendavel.qvpn.qnapcloud.LatencyEnum
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import com.zendavel.qvpn.utils.ResUtils
import com.zendavel.qvpn.utils.ScreenUtils
import com.zendavel.storage.database.RealmHelper
import com.zendavel.storage.database.tables.VpnEntry
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The host is expected to be QuWANSetupActivity: save, cancel, setResult and the login callbacks
 * cast mContext to it, and only the cancel, save and hub-list error branches check the type first.
 */
class HubSelectFragment : QuWANBaseFragment(),
    View.OnClickListener,
    DeviceCountryReceiver {

    /**
     * Scoped to the activity, so it shares profile, token and entry state with the other setup
     * fragments of the same activity.
     */
    private lateinit var mViewModel: QuWANViewModel

    private lateinit var mSwConnImmediately: SwitchCompat
    private lateinit var mLlConnImmediately: LinearLayout

    private lateinit var mScrollView: ScrollView

    private lateinit var mBtnSave: ButtonTF
    private lateinit var mBtnCancel: ButtonTF

    private lateinit var mTilProfileName: TextInputLayout
    private lateinit var mEtProfileName: EditTextTF

    private lateinit var mRadioButtonAuto: RadioButton
    private lateinit var mRadioButtonManually: RadioButton

    private lateinit var mLlHubSelect: LinearLayout
    private lateinit var mTvHubLatency: TextviewTF
    private lateinit var mTvHubName: TextviewTF

    private lateinit var mLlWanIpSelect: LinearLayout
    private lateinit var mTvWanPortNum: TextviewTF
    private lateinit var mTvWanIp: TextviewTF

    private var mHubAdapter: HubAdapter? = null
    private var mWANIpAdapter: WANIpAdapter? = null

    private var mHubSelectDialog: AlertDialog? = null
    private var mWANIpSelectDialog: AlertDialog? = null

    /**
     * Both are used as indices without bounds checks, into mHubList and into the selected hub's
     * network list; the hub dialog's OK handler sets the WAN position back to 0 whenever the hub
     * changes.
     */
    private var mSelectedHubPos = 0
    private var mSelectedWanIpPos = 0

    /**
     * GetHubCallback refills and sorts this same list object in place, and it is also handed to
     * the HubAdapter constructor.
     */
    val mHubList: MutableList<Hub> = ArrayList()

    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    private var mGetHubRequest: GetHubList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_hub_select, container, false)
        initView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every later use of mViewModel depends on this assignment; the views themselves were
        // already bound in onCreateView.
        mViewModel = ViewModelProvider(requireActivity())[QuWANViewModel::class.java]
        mEtProfileName.setText(mViewModel.profileName)
        mEtProfileName.requestFocus()
        // The connect-immediately row is hidden whenever any entry is connected, so setResult only
        // starts a connection when nothing is connected.
        mLlConnImmediately.visibility = if (ConnectionInfo.isEntryConnected()) View.GONE else View.VISIBLE

        // Lock the form while the profile being edited is the connected one
        if (ConnectionInfo.isEntryConnected() && mViewModel.entryId == ConnectionInfo.getNasId()) {
            mEtProfileName.isEnabled = false
            mRadioButtonAuto.isEnabled = false
            mRadioButtonManually.isEnabled = false
            mLlHubSelect.isEnabled = false
            mTvHubName.isEnabled = false
            mLlWanIpSelect.isEnabled = false
            mTvWanPortNum.isEnabled = false
            mTvWanIp.isEnabled = false

            // With Save hidden, Cancel is the only way out of a locked form.
            mBtnSave.visibility = View.GONE
        }

        // The radio state must be set before getHubList, because setSelectedHubAndWANIp checks the
        // manual button once the list arrives.
        updateHubRadioBtn(mViewModel.isAuto)
        setupTextChangedListener()
        setupViewClickListener()
        getHubList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending hub request and any token refresh when the view goes away;
        // GetHubCallback touches views and viewLifecycleOwner.
        mGetHubRequest?.cancelRequest()
        mGetHubRequest = null
        TokenManager.cancelRefreshRequest()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_save -> {
                // Nothing happens when the name is invalid or when no hubs were loaded, so no
                // progress dialog is left open in those cases.
                if (allFieldsValid() && mContext is QuWANSetupActivity) {
                    ScreenUtils.hideKeyboard((mContext as QuWANSetupActivity))
                    if (mHubList.isNotEmpty()) {
                        if (mRadioButtonAuto.isChecked) {
                            // Automatic selection: use the first hub and WAN IP
                            if (mRadioButtonAuto.isChecked) {
                                // Index 0 is the lowest-latency hub after sortHubListByLatency,
                                // and its lowest-port address after sortHubWANIpList.
                                mSelectedHubPos = 0
                                mSelectedWanIpPos = 0
                            }
                        }
                        val selectedHub = mHubList[mSelectedHubPos]
                        showProgressDialog(getString(R.string.saving))
                        // Writing the profile first sets mViewModel.entryId for a new entry, which
                        // onLocationResponse then uses to store the location.
                        saveProfile(selectedHub)
                        // Look up the hub location only when a different hub was chosen
                        if (selectedHub.deviceId != mViewModel.deviceId) {
                            // The location lookup ends in onLocationResponse, which calls
                            // setResult; that hides the progress dialog and finishes.
                            fetchHubLocationFromIP(selectedHub)
                        } else {
                            saveProfile(selectedHub)
                            setResult()
                        }
                    }
                }
            }

            R.id.btn_cancel -> {
                if (mContext is QuWANSetupActivity) {
                    ScreenUtils.hideKeyboard((mContext as QuWANSetupActivity))
                    (mContext as QuWANSetupActivity).finish()
                }
            }

            R.id.ll_hub_select -> showHubSelectDialog()

            R.id.ll_wan_ip_select -> showWANIpSelectDialog()

            R.id.radio_btn_auto -> updateHubRadioBtn(true)

            R.id.radio_btn_manully_select -> {
                updateHubRadioBtn(false)
                if (mHubList.isNotEmpty()) {
                    // Shows the current selection as soon as the hub and WAN rows become visible.
                    updateHubText((mHubList[mSelectedHubPos].latency), mHubList[mSelectedHubPos].deviceName)
                    updateWANPortNumAndIpText(mHubList[mSelectedHubPos].network[mSelectedWanIpPos].portNum, mHubList[mSelectedHubPos].network[mSelectedWanIpPos].ipAddress)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 898 is the request code used by QuWanAzureCallBack; the "data" extra carries the
        // key=value string that setAzureLoginSuccess parses.
        if (requestCode == 898 && resultCode == Activity.RESULT_OK) {
            val azureResult = data?.getStringExtra("data")
            setAzureLoginSuccess(azureResult)
        }
    }

    /**
     * Sends the org id, app id and redirect URI; on success QuWanAzureCallBack opens the returned
     * HTML in QuwanAzureLogin.
     */
    private fun azurAdLogin() {
        showProgressDialog(getString(R.string.str_login_quwnan_msg))
        AzureAdLogin(QuWANUtils.getQuWANHostUrl()).makeRequest(QuWanAzureCallBack(),
            ReqUserInfoAzure(ReqUserInfoAzure.Info(mViewModel.orgId, QuWANUtils.getQuWANAppId(), QuWANUtils.getQuWANRedirectUri())))
    }

    override fun onReceiveDeviceCountry(responseModel: LocationResponse?) {
        // Only a successful reply is stored in DeviceInfo, but both branches continue to
        // onLocationResponse so that the save always ends in setResult.
        if (responseModel != null && responseModel.isResponseSuccess) {
            val country = responseModel.countryName
            val countrycode = responseModel.countryCode
            val latitude = responseModel.latitude
            val longitude = responseModel.longitude
            DeviceInfo.setValues(country, countrycode, latitude, longitude)
            onLocationResponse(responseModel)
        } else {
            Toast.makeText(mContext, ResUtils.getString(R.string.err_13_device_loc), Toast.LENGTH_SHORT).show()
            onLocationResponse(responseModel)
        }
    }

    /**
     * Runs from onCreateView, before onViewCreated reads any of these fields.
     */
    private fun initView(view: View) {
        mBtnSave = view.findViewById(R.id.btn_save)
        mBtnCancel = view.findViewById(R.id.btn_cancel)

        mScrollView = view.findViewById(R.id.sv_quwan_profile)

        mTilProfileName = view.findViewById(R.id.til_profile_name)
        mEtProfileName = view.findViewById(R.id.et_profile_name)

        mRadioButtonAuto = view.findViewById(R.id.radio_btn_auto)
        mRadioButtonManually = view.findViewById(R.id.radio_btn_manully_select)

        mLlHubSelect = view.findViewById(R.id.ll_hub_select)
        mTvHubLatency = view.findViewById(R.id.tv_hub_latency)
        mTvHubName = view.findViewById(R.id.tv_hub_name)

        mLlWanIpSelect = view.findViewById(R.id.ll_wan_ip_select)
        mTvWanPortNum = view.findViewById(R.id.tv_wan_port_num)
        mTvWanIp = view.findViewById(R.id.tv_wan_ip)

        mSwConnImmediately = view.findViewById(R.id.sw_conn_immediately)
        mLlConnImmediately = view.findViewById(R.id.ll_conn_immediately)
    }

    private fun setupViewClickListener() {
        mRadioButtonAuto.setOnClickListener(this)
        mRadioButtonManually.setOnClickListener(this)
        mBtnSave.setOnClickListener(this)
        mBtnCancel.setOnClickListener(this)
        mLlHubSelect.setOnClickListener(this)
        mLlWanIpSelect.setOnClickListener(this)
    }

    private fun setupTextChangedListener() {
        // The watcher is tied to the name's TextInputLayout, the same layout that allFieldsValid
        // uses to show errors.
        mEtProfileName.addTextChangedListener(FieldTextWatcher(mTilProfileName))
    }

    private fun showHubSelectDialog() {
        // The dialog and adapter are built on first use and reused afterwards; later calls only
        // sync the highlighted row.
        if (mHubSelectDialog == null) {
            val view = layoutInflater.inflate(R.layout.dialog_hub_item_select, null)
            val hubRecycler = view.findViewById<RecyclerView>(R.id.rv_hub_item)

            mHubAdapter = HubAdapter(mContext, mHubList)

            hubRecycler.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            hubRecycler.setHasFixedSize(true)
            hubRecycler.itemAnimator = DefaultItemAnimator()
            hubRecycler.adapter = mHubAdapter

            mHubSelectDialog = AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.str_select_vpn_server))
                .setView(view)
                .setPositiveButton(getString(R.string.ok)) { dialog: DialogInterface, _ ->
                    mSelectedHubPos = mHubAdapter!!.getSelectedPos()
                    // Choosing a hub resets the WAN choice to its first address, because the new
                    // hub has its own network list.
                    updateHubText(mHubList[mSelectedHubPos].latency, mHubList[mSelectedHubPos].deviceName)
                    mSelectedWanIpPos = 0
                    // This only runs if the WAN dialog was already built; otherwise
                    // showWANIpSelectDialog loads the current hub's list when it creates the
                    // dialog.
                    mWANIpAdapter?.updateWANIpList(mHubList[mSelectedHubPos].network)
                    updateWANPortNumAndIpText(mHubList[mSelectedHubPos].network[mSelectedWanIpPos].portNum, mHubList[mSelectedHubPos].network[mSelectedWanIpPos].ipAddress)
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface?, _ ->
                    dialog?.dismiss()
                }
                .create()
        }
        // Highlights the committed hub on every show, so a choice dismissed with Cancel does not
        // carry over.
        mHubAdapter?.updateSelectedHub(mSelectedHubPos)
        mHubSelectDialog!!.show()
    }

    private fun showWANIpSelectDialog() {
        if (mWANIpSelectDialog == null) {
            val view = layoutInflater.inflate(R.layout.dialog_hub_item_select, null)
            val ipRecycler = view.findViewById<RecyclerView>(R.id.rv_hub_item)

            mWANIpAdapter = WANIpAdapter(mContext)

            ipRecycler.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            ipRecycler.setHasFixedSize(true)
            ipRecycler.itemAnimator = DefaultItemAnimator()
            ipRecycler.adapter = mWANIpAdapter

            // The list is loaded only when the dialog is created; after that, hub changes push new
            // lists through the hub dialog's OK handler.
            mWANIpAdapter!!.updateWANIpList(mHubList[mSelectedHubPos].network)

            mWANIpSelectDialog = AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.str_select_hub_wan_ip))
                .setView(view)
                .setPositiveButton(getString(R.string.ok)) { dialog: DialogInterface, _ ->
                    mSelectedWanIpPos = mWANIpAdapter!!.selectedPos
                    updateWANPortNumAndIpText(mHubList[mSelectedHubPos].network[mSelectedWanIpPos].portNum, mHubList[mSelectedHubPos].network[mSelectedWanIpPos].ipAddress)
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface?, _ ->
                    dialog?.dismiss()
                }
                .create()
        }
        // Same as the hub dialog: every show starts from the committed WAN position, not from the
        // last row tapped.
        mWANIpAdapter?.updateSelectedWANIp(mSelectedWanIpPos)
        mWANIpSelectDialog!!.show()
    }

    private fun getHubList() {
        // Clears any dialog still showing, for example during a retry after a token refresh,
        // before showing the fetch message.
        hideProgressDialog()
        showProgressDialog(getString(R.string.str_get_hub_list_msg))
        mGetHubRequest = GetHubList(QuWANUtils.getQuWANHostUrl())
        // The reply goes to GetHubCallback; a refreshed token calls this method again with the
        // updated mViewModel.token.
        mGetHubRequest!!.makeRequest(GetHubCallback(), ReqHubInfo(mViewModel.token))
    }

    private fun updateHubRadioBtn(isAutoSelect: Boolean) {
        // Both buttons are set by hand here, and the hub and WAN rows are shown only in manual
        // mode.
        mRadioButtonAuto.isChecked = isAutoSelect
        mRadioButtonManually.isChecked = !isAutoSelect
        mLlHubSelect.visibility = if (isAutoSelect) View.GONE else View.VISIBLE
        mLlWanIpSelect.visibility = if (isAutoSelect) View.GONE else View.VISIBLE
    }

    private fun updateHubText(latencyInt: Int, hubName: String) {
        val latency = LatencyHelper.parseLatency(latencyInt)
        // INVISIBLE keeps the badge's space in the layout. Otherwise the icon comes from the enum
        // and the text is capped: 1200 shows "999+" and 45 shows "45ms".
        if (latency == LatencyEnum.NO_LATENCY) {
            mTvHubLatency.visibility = View.INVISIBLE
        } else {
            mTvHubLatency.visibility = View.VISIBLE
            mTvHubLatency.background = ResUtils.getDrawable(mTvHubLatency.context, latency.getLatencyIconRes())
            mTvHubLatency.text = if (latencyInt > 999) "999+" else "${latencyInt}ms"
        }
        mTvHubName.text = hubName
    }

    private fun updateWANPortNumAndIpText(portNum: Int, ipAddr: String) {
        // The port is formatted through the str_hub_wan_port string resource.
        mTvWanPortNum.text = getString(R.string.str_hub_wan_port, portNum)
        mTvWanIp.text = ipAddr
    }

    /**
     * Only the profile name is checked; on an error the scroll view moves to its field and the
     * message is shown there.
     */
    private fun allFieldsValid(): Boolean {
        var errorMessage = NasSetupFormValidator.validateProfileName(mContext, mEtProfileName.text.toString())
        if (errorMessage != null) {
            scrollShowError(errorMessage, mTilProfileName, mScrollView)
            return false
        }
        return true
    }

    private fun fetchHubLocationFromIP(selectedHub: Hub) {
        // A private address has no public location, so DeviceInfo is cleared and the device's own
        // IP is looked up instead; that reply goes through onReceiveDeviceCountry, which also
        // stores it in DeviceInfo.
        if (NasSetupFormValidator.isPrivateIP(selectedHub.network[mSelectedWanIpPos].ipAddress)) {
            DeviceInfo.clearInfo()
            LocationInterface(object : LocationControllerCallback{
                override fun onSuccess(locationResponse: LocationResponse) {
                    onReceiveDeviceCountry(locationResponse)
                }

                override fun onError(locationResponse: LocationResponse) {
                    onReceiveDeviceCountry(locationResponse)
                }

            }).getLocationDetails(mContext, LocationRequest.Builder().setIsDeviceIp(true).build())
        } else {
            // A public WAN address is looked up directly, and both outcomes go straight to
            // onLocationResponse.
            LocationInterface(object : LocationControllerCallback{
                override fun onSuccess(locationResponse: LocationResponse) {
                    onLocationResponse(locationResponse)
                }

                override fun onError(locationResponse: LocationResponse) {
                    onLocationResponse(locationResponse)
                }

            }).getLocationDetails(mContext, LocationRequest
                .Builder()
                .setDomainOrIpList(arrayOf(selectedHub.network[mSelectedWanIpPos].ipAddress))
                .build())
        }
    }

    private fun onLocationResponse(locationResponse: LocationResponse?) {
        val errorMessage = locationResponse!!.errorMessage
        // The location is saved unless the message is "ERROR_MESSAGE", compared
        // case-insensitively. For example, "error_message" skips the save, while an empty message
        // or "timeout" still saves. setResult runs either way.
        if (TextUtils.isEmpty(errorMessage) || !errorMessage.equals("ERROR_MESSAGE", true)) {
            // Update location of saved profile
            val latitude = locationResponse.latitude
            val longitude = locationResponse.longitude
            val countryCode = locationResponse.countryCode
            val countryName = locationResponse.countryName

            VpnEntryDbManager.saveHubLocation(mViewModel.entryId, latitude, longitude, countryCode, countryName)
        }
        setResult()
    }

    private fun saveProfile(selectedHub: Hub) {
        // -1 marks a new profile; it gets a fresh Realm primary key, and that key is written back
        // to the view model below so the location save and the connect intent use the same id.
        val entryId = if (mViewModel.entryId != -1) {
            mViewModel.entryId
        } else {
            RealmHelper.generatePrimaryKeyId(VpnEntry::class.java)
        }
        val orgName = mViewModel.orgName
        val profileName = mEtProfileName.text.toString()
        val ipAddr = selectedHub.network[mSelectedWanIpPos].ipAddress
        val hubWanPort = selectedHub.network[mSelectedWanIpPos].portNum
        val deviceId = selectedHub.deviceId
        val hubName = selectedHub.deviceName
        val appQvpnPort = selectedHub.appQvpnPort
        val hubPsk = selectedHub.psk
        // Stores whether automatic selection was on, along with the chosen hub's address, port,
        // PSK and latency.
        val isAutoChecked = mRadioButtonAuto.isChecked
        val latency = selectedHub.latency
        VpnEntryDbManager.addOrUpdateHubDetails(entryId, orgName, profileName, ipAddr, hubWanPort, deviceId, hubName, appQvpnPort, hubPsk, isAutoChecked, latency, mViewModel.userId)
        if (mViewModel.entryId == -1) {
            mViewModel.entryId = entryId
        }
    }

    private fun setAzureLoginSuccess(azureResult: String?, isFromDashBoard: Boolean = false) {
        if (azureResult != null) {
            // The fields are cut out by their markers in a fixed order.
            // "access_key=A&org_id=O&token=T&user_id=U&username=J%20D" gives A, O, T, U and "J D".
            // If a marker is missing, substringAfter returns the whole string.
            val accessKey = azureResult.substringAfter("access_key=").substringBefore("&org_id")
            val orgId = azureResult.substringAfter("org_id=").substringBefore("&token")
            val token = azureResult.substringAfter("token=").substringBefore("&user_id")
            val userId = azureResult.substringAfter("&user_id=").substringBefore("&username")
            val encodedUserName = azureResult.substringAfter("&username=")
            var username = encodedUserName
            try {
                // If decoding fails, the name is kept in its encoded form.
                username = URLDecoder.decode(encodedUserName, Charsets.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            QuWANUserDBManager.updateExstingAzureUser(QuWANUserDBManager.UpdateExistingUserModel(mViewModel.userId, userId, token, orgId, username, username, accessKey, "azure"))

            (mContext as QuWANSetupActivity).replaceFragment(HubSelectFragment())

            // The only call here passes no flag, so the view model always takes the new
            // credentials in this fragment.
            if (!isFromDashBoard) {
                mViewModel.loginTypeString = "azure"
                mViewModel.token = token
                mViewModel.userId = userId
                mViewModel.setUserName(username)
                mViewModel.orgId = orgId
                mViewModel.password = accessKey
            }
        }
    }

    private fun setResult() {
        hideProgressDialog()
        val activity = mContext as QuWANSetupActivity
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        // The dashboard is started with the saved entry id and true, so it connects only when the
        // switch was on.
        if (mSwConnImmediately.isChecked) {
            activity.startActivity(DashboardActivity.createIntentForConnectionAction(mContext, mViewModel.entryId, true))
        }
    }

    inner class GetHubCallback : QuWANApiResponseReceiver<ResHubInfo> {
        /**
         * Each reply rebuilds the list from scratch; hubs that fail filterHubList never reach the
         * dialogs.
         */
        override fun onResponseSuccess(responseModel: ResHubInfo, statusCode: Int) {
            mHubList.clear()
            if (responseModel.data.device.isNotEmpty()) {
                mHubList.addAll(filterHubList(responseModel.data.device))
            }
            if (mHubList.isNotEmpty()) {
                mViewModel.orgName = responseModel.data.orgName

                // The work runs on the view's lifecycle scope, so it is cancelled if the view is
                // destroyed. Order matters: latency must exist before the sort, and the saved
                // selection is searched only in the final sorted order.
                viewLifecycleOwner.lifecycleScope.launch {
                    calculateHubLatency()
                    sortHubListByLatency()
                    sortHubWANIpList()
                    setSelectedHubAndWANIp()
                    hideProgressDialog()
                }
            } else {
                hideProgressDialog()
                // With no usable hub, confirming the dialog closes the whole setup activity.
                showErrorMessage(getString(R.string.str_connect_fail_no_hubs_available), { _, _ ->
                    if (mContext is QuWANSetupActivity) {
                        (mContext as QuWANSetupActivity).finish()
                    }
                })
            }
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            // 401 means the token was rejected. Azure users go through the browser login again.
            // Others refresh with the stored credentials, save the new token to the view model and
            // database, and fetch again; if the refresh fails, the user goes back to login step 1.
            if (statusCode == 401) {
                if (mViewModel.loginTypeString == "azure") {
                    azurAdLogin()
                } else {
                    refreshToken(mViewModel.orgId, mViewModel.username, mViewModel.password, mViewModel.loginTypeString, { token ->
                        mViewModel.token = token
                        QuWANUserDBManager.updateToken(mViewModel.userId, token)
                        getHubList()
                    }, {
                        (mContext as QuWANSetupActivity).replaceFragment(QuwanLoginStep1Fragment.newInstance())
                    })
                }
            } else {
                hideProgressDialog()
                // Any other failure shows a generic error and closes the activity.
                showErrorMessage(getString(R.string.common_error_string), { dialog, _ ->
                    dialog?.dismiss()
                    if (mContext is QuWANSetupActivity) {
                        (mContext as QuWANSetupActivity).finish()
                    }
                })
            }
        }

        private fun filterHubList(hubList: List<Hub>): List<Hub> {
            val filteredHubList: MutableList<Hub> = ArrayList()
            for (hub in hubList) {
                // A hub is kept only if it is online, has status 2, has at least one WAN entry and
                // still has room; 10 of 10 clients drops it.
                if (hub.online &&
                    hub.status == 2 &&
                    hub.network.isNotEmpty() &&
                    hub.nowClients < hub.maxClients) {
                    filteredHubList.add(hub)
                }
            }
            return filteredHubList
        }

        /**
         * A hub's latency is the smallest parsed value across its WAN addresses: readings of 80
         * and 35 give 35. The filter guarantees at least one address, so Int.MAX_VALUE is never
         * left in place.
         */
        private suspend fun calculateHubLatency() {
            withContext(Dispatchers.IO) {
                for (hub in mHubList) {
                    var lowestLatency = Int.MAX_VALUE
                    for (wanIp in hub.network) {
                        val calculatedLatency = LatencyHelper.calculateLatency(wanIp.ipAddress)
                        val parsedLantency = LatencyHelper.parseLatency(calculatedLatency)
                        if (parsedLantency < lowestLatency) {
                            lowestLatency = parsedLantency
                        }
                    }
                    hub.latency = lowestLatency
                }
            }
        }

        private fun sortHubListByLatency() {
            // Any pair involving -1 is compared in reverse, which pushes unreachable hubs to the
            // end: latencies [-1, 40, 12] sort to [12, 40, -1].
            mHubList.sortWith { hub1, hub2 ->
                //if no ping response , move device to bottom of list
                if (hub1.latency == -1 || hub2.latency == -1) {
                    hub2.latency.compareTo(hub1.latency)
                } else {
                    hub1.latency.compareTo(hub2.latency)
                }
            }
        }

        private fun sortHubWANIpList() {
            for (hub in mHubList) {
                // Sorts each hub's addresses by ascending port, so [8443, 443] becomes [443,
                // 8443].
                hub.network.sortWith { wanIp1, wanIp2 -> wanIp1.portNum.compareTo(wanIp2.portNum) }
            }
        }

        private fun setSelectedHubAndWANIp() {
            // Manual mode only: the saved deviceId and port are matched again after sorting. If
            // either is not found, the previous position stays, which is 0 at first. Auto mode
            // changes nothing here because save forces 0.
            if (mRadioButtonManually.isChecked) {
                for (hubPos in mHubList.indices) {
                    if (mViewModel.deviceId == mHubList[hubPos].deviceId) {
                        mSelectedHubPos = hubPos
                        for (wanPos in mHubList[mSelectedHubPos].network.indices) {
                            if (mViewModel.portNum == mHubList[mSelectedHubPos].network[wanPos].portNum) {
                                mSelectedWanIpPos = wanPos
                                break
                            }
                        }
                        break
                    }
                }
                updateHubText(mHubList[mSelectedHubPos].latency, mHubList[mSelectedHubPos].deviceName)
                updateWANPortNumAndIpText(mHubList[mSelectedHubPos].network[mSelectedWanIpPos].portNum, mHubList[mSelectedHubPos].network[mSelectedWanIpPos].ipAddress)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HubSelectFragment = HubSelectFragment()
    }

    inner class QuWanAzureCallBack: QuWANApiResponseReceiver<String> {
        /**
         * A successful reply is HTML, passed under "html" to QuwanAzureLogin, whose result comes
         * back through onActivityResult with code 898.
         */
        override fun onResponseSuccess(responseModel: String, statusCode: Int) {
            hideProgressDialog()
            val intent = Intent(mContext, QuwanAzureLogin::class.java)
            intent.putExtra("html", responseModel)
            startActivityForResult(intent, 898)
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            hideProgressDialog()
            // The failure text must be JSON with a "message" key; otherwise JSONObject or
            // getString throws JSONException.
            val obj = JSONObject(errorMsg)
            val message = obj.getString("message")
            showErrorMessage(message) { dialog, _ ->
                dialog?.dismiss()
            }
        }
    }
}
