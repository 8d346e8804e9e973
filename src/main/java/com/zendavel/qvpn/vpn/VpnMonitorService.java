/*
 * Runs a started, foreground Android service that sets up a VPN connection to one saved entry and
 * then watches it. A start intent loads the entry and its cached address and credentials. A
 * NAS-style entry has its domain resolved to an IP and goes straight to startVpn. A hub entry goes
 * through a chain of asynchronous API callbacks: auth-server check or login, then hub lookup (the
 * lowest-latency hub or the stored one), then hub selection, then account validation, and only
 * then startVpn. A 401 from a step refreshes the token and repeats that same step. Any failure
 * goes through connectQuWANServerFail, which retries a saved profile when mReconnect is set and
 * otherwise broadcasts an error action and stops the service.
 */
package com.zendavel.qvpn.vpn;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavel.qth.QthVpnProfile;
import com.zendavel.qvpn.api.domain_to_ip.DomainToIp;
import com.zendavel.qvpn.api.domain_to_ip.DomainToIpReq;
import com.zendavel.qvpn.api.domain_to_ip.DomainToIpRes;
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.multclrequests.ApiMultCountryLatLongReceiver;
import com.zendavel.qvpn.api.quwan.account.ResAccountInfo;
import com.zendavel.qvpn.api.quwan.account.ValidateAccount;
import com.zendavel.qvpn.api.quwan.hubs.GetHubInfo;
import com.zendavel.qvpn.api.quwan.hubs.GetHubList;
import com.zendavel.qvpn.api.quwan.hubs.Hub;
import com.zendavel.qvpn.api.quwan.hubs.ReqHubInfo;
import com.zendavel.qvpn.api.quwan.hubs.ResHubInfo;
import com.zendavel.qvpn.api.quwan.hubs.ResHubSelect;
import com.zendavel.qvpn.api.quwan.hubs.ResSingleHubInfo;
import com.zendavel.qvpn.api.quwan.hubs.SelectHubToConnect;
import com.zendavel.qvpn.api.quwan.login.CheckEnabledAuthServes;
import com.zendavel.qvpn.api.quwan.login.LoginQuWan;
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo;
import com.zendavel.qvpn.api.quwan.login.ResAuthServers;
import com.zendavel.qvpn.api.quwan.login.ResUserInfo;
import com.zendavel.qvpn.api.quwan.login.TokenManager;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.LocationInterface;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.quwan.AuthTypes;
import com.zendavel.qvpn.quwan.CalculateHubsLatencyTask;
import com.zendavel.qvpn.quwan.HubLocationCallback;
import com.zendavel.qvpn.quwan.QuWANUserDBManager;
import com.zendavel.qvpn.quwan.QuWANUtils;
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver;
import com.zendavel.qvpn.settings.connection.NetworkChangeCallback;
import com.zendavel.qvpn.settings.connection.NetworkChangeReceiver;
import com.zendavel.qvpn.settings.connection.NetworkStatusListener;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.storage.sharedpreferences.SharedPrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.text.Charsets;

/**
 * Every connection attempt reads and writes shared fields such as mVpnEntry, mIpAddress,
 * mUsername, mPassword and mReconnect, so each callback sees the state left by the step before it.
 */
public class VpnMonitorService extends Service {

    // service actions
    public static final String ACTION_RE_LOGIN_AZURE_AD = "action_re_login_azure_ad";
    public static final String ACTION_RE_LOGIN_PW_RESET = "action_re_login_pw_reset";
    public static final String ACTION_SHOW_UNKNOWN_ERROR = "action_show_unknown_error";
    public static final String ACTION_SHOW_HUB_UNAVAILABLE = "action_show_hub_unavailable";
    public static final String ACTION_SELECT_OFFLINE_HUB = "action_select_offline_hub";
    /**
     * The same string is also searched for in a hub-selection error message, and it is
     * re-broadcast unchanged as the action when it is found.
     */
    public static final String ACTION_MULTI_LOGIN_QUWAN = "err_qthings_vpn_user_multi_login";
    public static final String ACTION_UPDATE_HUB_LOCATION = "action_update_hub_location";

    public static final String ACTION_AUTH_SERVER_DISABLED = "action_auth_servers_disabled";
    public static final String ACTION_SHOW_WAN_PORT_UNAVAILABLE = "action_show_wan_port_unavailable";

    /**
     * Broadcast when the validated-network callback reports that a network has come back, so that
     * listeners can reconnect.
     */
    public static final String ACTION_CONNECT_AUTOMATICALLY = "action_connect_automatically";

    // service constants
    public static final String ACTION_UPDATE_HUB_IP = "action_update_quwan_ip";

    // register intent service actions
    private static final String ACTION_START_VPN = "action_start_vpn";

    /**
     * Extra keys for the start intent; the retry intent from createRetryVpnNetworkChangeIntent
     * sets only ENTRY_ID and DISCONNECT_NETWORK_CHANGE.
     */
    private static final String ENTRY_ID = "entry_id";
    private static final String ENTRY_IP = "entry_ip";
    private static final String ENTRY_USERNAME = "entry_username";
    private static final String ENTRY_PASSWORD = "entry_password";
    /**
     * Stored in mNetworkChange and passed on to startVpnConnection, so the manager can tell a
     * reconnect after a network change from a fresh start.
     */
    private static final String DISCONNECT_NETWORK_CHANGE = "disconnect_network_change";

    private static final String ACTION_STOP_VPN = "action_stop_vpn";
    private static final String ACTION_CANCEL_RETRY = "action_cancel_retry";
    private static final String ACTION_SET_OUTGOING_INTERFACE = "action_set_outgoing_interface";
    private static final String OUTGOING_INTERFACE_NAME = "outgoing_interface_name";

    // token refresh
    private static final int REFRESH_TOKEN_GET_HUB_INFO = 0;
    /**
     * These codes, together with GET_HUB_INFO above, tell refreshToken which request to repeat
     * once a new token has been stored.
     */
    private static final int REFRESH_TOKEN_GET_HUB_LIST = 1;
    private static final int REFRESH_TOKEN_CONNECT_TO_HUB = 2;
    private static final int REFRESH_TOKEN_VALIDATE_ACCOUNT = 3;

    /**
     * Created once in onCreate and never replaced; onStartCommand and onDestroy call it without a
     * null check, so they rely on onCreate having run first.
     */
    private VpnManager mVpnManager;
    private VpnManagerHandler mVpnManagerHandler;
    private LoginQuWan mLoginQuWANRequest;
    private GetHubInfo mGetHubInfoRequest;
    private GetHubList mGetHubListRequest;
    private SelectHubToConnect mSelectHubRequest;
    private ValidateAccount mValidateAccountRequest;

    private LocalBroadcastManager mBroadcastManager;
    private VpnMonitorBroadcastReceiver mReceiver;

    /**
     * Reloaded from the database on every start command, and used as the source for the address,
     * credentials, ports and hub properties of the current attempt.
     */
    private VpnEntry mVpnEntry;
    /**
     * An empty string means "not yet filled in". setupVpnEntryInfo fills these three fields only
     * while they are empty, so they carry over between start commands for the same entry. They are
     * reset when the entry changes and in onDestroy.
     */
    private String mIpAddress = "";
    private String mUsername = "";
    private String mPassword = "";

    private NetworkChangeCallback mNetworkCallback = null;
    private ConnectivityManager mConnectivityManager;
    private NetworkChangeReceiver mNetworkReceiver = null;
    /**
     * Set while the validated-network callback reports a loss. While it is true,
     * stopServiceForeground keeps the service alive and the unregister broadcast leaves the
     * listener in place.
     */
    private boolean mDisconnectNetworkLost = false;
    /**
     * Only overwritten for entries with hub properties; it picks the latency-based hub search
     * (true) or the stored hub (false) in updateHubInfo.
     */
    private boolean mIsHubAuto = true;
    /**
     * Port number of the stored hub; it is matched against each hub network's port to choose which
     * WAN IP to use.
     */
    private int mQuWANPortNum;
    private boolean mNetworkChange = false;
    /**
     * Set by the retry broadcast; when true, failures and successful validation go to
     * retryQuWANVpnConnection with mReconnectProfile instead of broadcasting or calling startVpn.
     */
    private boolean mReconnect = false;
    private QthVpnProfile mReconnectProfile = null;

    /**
     * Builds an explicit intent for this service; onStartCommand cancels the pending retry and may
     * stop the service.
     */
    public static Intent createCancelRetryIntent(Context context) {
        Intent intent = new Intent(context, VpnMonitorService.class);
        intent.setAction(ACTION_CANCEL_RETRY);
        return intent;
    }

    public static Intent createStopVpnIntent(Context context) {
        Intent intent = new Intent(context, VpnMonitorService.class);
        intent.setAction(ACTION_STOP_VPN);
        return intent;
    }

    /**
     * The IP, username and password extras are only fallbacks. setupVpnEntryInfo prefers the
     * intent IP over the entry's address, but prefers the entry's username and password over these
     * extras.
     */
    public static Intent createStartVpnIntent(
            Context context, int entryId,
            String entryIp, String entryUsername,
            String entryPassword) {

        Intent intent = new Intent(context, VpnMonitorService.class);
        intent.setAction(ACTION_START_VPN);
        intent.putExtra(ENTRY_ID, entryId);
        intent.putExtra(ENTRY_IP, entryIp);
        intent.putExtra(ENTRY_USERNAME, entryUsername);
        intent.putExtra(ENTRY_PASSWORD, entryPassword);

        return intent;
    }

    /**
     * Carries no address or credentials, so the restart reuses the cached fields, or the entry's
     * own values after a reset. The flag marks the attempt as a reconnect after a network change.
     */
    public static Intent createRetryVpnNetworkChangeIntent(Context context, int entryId) {
        Intent intent = new Intent(context, VpnMonitorService.class);
        intent.setAction(ACTION_START_VPN);
        intent.putExtra(ENTRY_ID, entryId);
        intent.putExtra(DISCONNECT_NETWORK_CHANGE, true);

        return intent;
    }

    /**
     * Asks the VPN manager to use the named network interface for outgoing traffic.
     */
    public static Intent createSetOutgoingInterfaceIntent(
            Context context, String outgoingInterfaceName) {

        Intent intent = new Intent(context, VpnMonitorService.class);
        intent.setAction(ACTION_SET_OUTGOING_INTERFACE);
        intent.putExtra(OUTGOING_INTERFACE_NAME, outgoingInterfaceName);
        return intent;
    }

    /**
     * Returning null makes the service start-only: clients use the create*Intent helpers rather
     * than binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // we dont need this
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Enters the foreground at once with notification id 1, before any other setup, so the
        // service is a foreground service from creation.
        startForeground(1, NotificationsHelper.getForegroundNotification(this));
        QnapLog.e("onCreate");

        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerBroadcastReceiver();

        // The handler is built first because the manager is created with it; the cast requires the
        // handler to also be a QthVpnManagerHandler.
        mVpnManagerHandler = new QthVpnManagerHandlerImp(this);
        mVpnManager = QthVpnManager.newInstance(this, (QthVpnManagerHandler) mVpnManagerHandler);

        // Records in shared preferences that the service is alive; onDestroy writes false.
        setVpnMonitorServiceRunning(true);
    }

    /**
     * Every path returns START_STICKY, so the system may recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart delivers a null intent; with no action there is nothing to do, so the
        // service just stays up.
        if (intent == null || intent.getAction() == null) {
            return Service.START_STICKY;
        }

        String action = intent.getAction();

        if (action.equalsIgnoreCase(ACTION_START_VPN)) {

            // Switches the foreground notification to the "connecting" status, under id 100,
            // before any network request starts.
            promoteServiceForeground();
            mVpnManager.registerStatusBroadcast();
            // A start intent is a fresh attempt rather than a retry, so failures from here on are
            // broadcast to the UI instead of being retried.
            mReconnect = false;
            mReconnectProfile = null;
            VpnEntry previousEntry = mVpnEntry;
            // A missing extra gives id -1, which is passed to the database lookup as it is.
            mVpnEntry = VpnEntryDbManager.getEntryForEntryId(intent.getIntExtra(ENTRY_ID, -1));
            // When the service switches to a different entry, or the previous entry object is no
            // longer valid, the cached address and credentials are cleared so that
            // setupVpnEntryInfo reloads them. For a repeat start of the same entry, the cache is
            // kept.
            if (previousEntry != null && (!previousEntry.isValid() || !Objects.equals(previousEntry.getId(), mVpnEntry.getId()))) {
                mIpAddress = "";
                mUsername = "";
                mPassword = "";
            }

            // Must run before the branch below, because the NAS path resolves mVpnEntry's address
            // and the hub path reads mIsHubAuto and mQuWANPortNum, which are set here.
            setupVpnEntryInfo(intent);
            mNetworkChange = intent.getBooleanExtra(DISCONNECT_NETWORK_CHANGE, false);

            /*
             * NasEntryType = domainOrIP,
             * HubProperties = quWANIP
             * only one exists.
             * */
            if (mVpnEntry.getNasEntryType() != null) {
                // NAS-style entry: its stored address or domain is resolved first, and startVpn
                // runs from DomainToIpCallback whether or not the lookup succeeds.
                getIpFromDomain();
            }else {
                // hub list, go to get token.
                if (!mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase(AuthTypes.STANDARD.getKey())) {
                    // Non-standard login types first need the organisation's auth servers
                    // confirmed as enabled; CheckAuthServerCallBack then decides whether to log in
                    // or go straight to the hub lookup.
                    checkEnabledAuthServer();
                }else {
                    // Standard login: log in first; QuWANLoginCallback then stores the returned
                    // token and continues with updateHubInfo.
                    loginQuWAN();
                }
            }
        } else if (action.equalsIgnoreCase(ACTION_STOP_VPN)) {
            // Re-enters the foreground under id 100 while stopping. The stop is requested before
            // pending retries are cancelled.
            startForeground(100, NotificationsHelper.getForegroundNotification(this));
            mVpnManager.stopVpn();
            mVpnManager.cancelRetry();
        } else if (action.equalsIgnoreCase(ACTION_SET_OUTGOING_INTERFACE)) {

            startForeground(100, NotificationsHelper.getForegroundNotification(this));

            String outgoingInterfaceName = intent.getStringExtra(OUTGOING_INTERFACE_NAME);
            // Only forwards the interface name; the action does not stop the service afterwards.
            mVpnManager.setOutGoingInterface(outgoingInterfaceName);

        } else if (action.equalsIgnoreCase(ACTION_CANCEL_RETRY)) {

            startForeground(100, NotificationsHelper.getForegroundNotification(this));
            // Retries are cancelled before stopServiceForeground, which stops the service unless a
            // network loss is being waited out.
            mVpnManager.cancelRetry();
            stopServiceForeground();
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QnapLog.e("VpnMonitorService onDestroy");
        // Tears down the manager's broadcast, retry binding and handler before the local fields
        // are reset.
        mVpnManager.unregisterStatusBroadcast();
        mVpnManager.unbindRetryQuWANVpnServiceConnection();
        mVpnManager.onVpnHandlerDestroyed();
        // Clears the cached connection state so that nothing from this run carries into a later
        // instance.
        mIpAddress = "";
        mUsername = "";
        mPassword = "";
        mNetworkChange = false;
        mReconnect = false;
        mReconnectProfile = null;
        unregisterNetworkListener();
        unregisterBroadcastReceiver();
        setVpnMonitorServiceRunning(false);
        // Pending API requests and any token refresh are cancelled last, so no late callback
        // restarts the flow after the listeners are gone.
        cancelAllApi();
    }

    private void setupVpnEntryInfo(Intent intent) {


        if (mIpAddress.isEmpty()) {
            mIpAddress = !TextUtils.isEmpty (intent.getStringExtra(ENTRY_IP)) ? intent.getStringExtra(ENTRY_IP) : mVpnEntry.getIpAddress();
        }

        if (mUsername.isEmpty()) {

            String username;

            // The credential source depends on the entry kind: a NAS entry uses its own username;
            // a hub entry with the "standard" login type uses its user name; any other login type
            // uses its user id.
            if (mVpnEntry.getNasEntryType() != null) {
                username = mVpnEntry.getNasEntryType().getUsername();

            } else if (mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase("standard")) {
                username = mVpnEntry.getHubProperties().getQuWANUser().getUserName();

            } else {
                username = mVpnEntry.getHubProperties().getQuWANUser().getUserId();
            }

            // The intent extra is used only when the entry's value is null or empty.
            mUsername = !TextUtils.isEmpty(username) ? username : intent.getStringExtra(ENTRY_USERNAME);
        }

        if (mPassword.isEmpty()) {

            String password;

            // The password follows the same split: a NAS password, the standard user's password,
            // or the access key saved by a non-standard login.
            if(mVpnEntry.getNasEntryType() != null){
                password = mVpnEntry.getNasEntryType().getPassword();

            }else if (mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase("standard")){
                password = mVpnEntry.getHubProperties().getQuWANUser().getPassword();

            } else {
                password = mVpnEntry.getHubProperties().getQuWANUser().getAccessKey();
            }

            mPassword = !TextUtils.isEmpty (password) ? password : intent.getStringExtra(ENTRY_PASSWORD);

        }

        // NAS entries have no hub properties, so mIsHubAuto and mQuWANPortNum keep their earlier
        // values for them.
        if (mVpnEntry.getHubProperties() != null) {
            mIsHubAuto = mVpnEntry.getHubProperties().isAuto();
            mQuWANPortNum = mVpnEntry.getHubProperties().getPortNum();
        }
    }

    /**
     * Reads the VPN port and pre-shared key from the hub properties for a hub entry, or from the
     * NAS entry type otherwise. It then hands the cached address and credentials to the manager.
     */
    private void startVpn(){

        // The DNS setting comes from shared preferences rather than from the entry.
        String dnsList = SharedPrefUtils.getDns(this);

        boolean isQuWANConnect = mVpnEntry.getHubProperties() != null;

        int port = isQuWANConnect ? mVpnEntry.getHubProperties().getAppQvpnPort() : mVpnEntry.getNasEntryType().getQthPort();
        String psk = isQuWANConnect ? mVpnEntry.getHubProperties().getPsk() : mVpnEntry.getNasEntryType().getQthPsk();

        try {
            // URL-decodes the stored username in place, for example "a%40b" becomes "a@b". A "+"
            // is also turned into a space by URLDecoder. If decoding throws, the raw value is
            // kept.
            mUsername = URLDecoder.decode(mUsername, Charsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mVpnManager.startVpnConnection(mIpAddress, port, psk, mUsername, mPassword, dnsList, isQuWANConnect, mNetworkChange);
        // The handler gets the entry after the connection request has been issued.
        mVpnManagerHandler.setVpnEntry(mVpnEntry);
    }

    /**
     * Any earlier login request is cancelled first, so only one login callback can continue the
     * flow.
     */
    private void loginQuWAN(){
        if (mLoginQuWANRequest != null) {
            mLoginQuWANRequest.cancelRequest();
        }

        // The flag is true for every login type string other than exactly "standard", as
        // Objects.equals compares with case.
        Boolean samlLogin = !Objects.equals(mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString(), "standard");

        mLoginQuWANRequest = new LoginQuWan(QuWANUtils.getQuWANHostUrl(), samlLogin);

        String orgId = mVpnEntry.getHubProperties().getQuWANUser().getOrgId();
        String userName = mVpnEntry.getHubProperties().getQuWANUser().getUserName();
        String password = mVpnEntry.getHubProperties().getQuWANUser().getPassword();

        ReqUserInfo.Info info = new ReqUserInfo.Info(orgId, userName, password);
        // The request carries the organisation id, user name and password stored on the hub user.
        mLoginQuWANRequest.makeRequest(new QuWANLoginCallback(), new ReqUserInfo(info));
    }

    /**
     * Resolves the entry's stored address or domain through a public lookup service. The request
     * object is not kept in a field, so cancelAllApi does not cancel it.
     */
    private void getIpFromDomain(){
        DomainToIp mDomainToIp = new DomainToIp("http://ip-api.com/");
        DomainToIpReq info = new DomainToIpReq(mVpnEntry.getIpAddress());
        mDomainToIp.makeRequest(new DomainToIpCallback(), info);
    }

    /**
     * Auto entries search all hubs for the lowest latency; fixed entries only refresh the stored
     * hub's WAN IP and PSK.
     */
    private void updateHubInfo(){
        if (mIsHubAuto) {
            getMinLatencyHub();
        } else {
            getLatestPskAndWANIp();
        }
    }

    /**
     * Looks up the stored device id with the saved token. A 401 sends the flow through
     * refreshToken with REFRESH_TOKEN_GET_HUB_INFO.
     */
    private void getLatestPskAndWANIp(){
        if (mGetHubInfoRequest != null) {
            mGetHubInfoRequest.cancelRequest();
        }

        mGetHubInfoRequest = new GetHubInfo(QuWANUtils.getQuWANHostUrl());
        mGetHubInfoRequest.makeRequest(new GetHubInfoCallback(), new ReqHubInfo(
                mVpnEntry.getHubProperties().getQuWANUser().getToken(),
                mVpnEntry.getHubProperties().getDeviceId()));
    }

    /**
     * Checks which auth servers the organisation has enabled. The callback is built with the
     * entry's login type so that it can compare that type with the reply.
     */
    private void checkEnabledAuthServer(){
        CheckEnabledAuthServes mAuthServes = new CheckEnabledAuthServes(QuWANUtils.getQuWANHostUrl());
        mAuthServes.makeRequest(new CheckAuthServerCallBack(mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString()), mVpnEntry.getHubProperties().getQuWANUser().getOrgId());
    }

    /**
     * Lists hubs using the saved token and an empty device id; GetHubListCallback filters them,
     * measures latency and picks one.
     */
    private void getMinLatencyHub(){
        if (mGetHubListRequest != null) {
            mGetHubListRequest.cancelRequest();
        }

        mGetHubListRequest = new GetHubList(QuWANUtils.getQuWANHostUrl());
        mGetHubListRequest.makeRequest(new GetHubListCallback(), new ReqHubInfo(
                mVpnEntry.getHubProperties().getQuWANUser().getToken(),""));
    }

    /**
     * Selects the stored device id as the hub to connect to; the callback expects reference 204 to
     * move on to account validation.
     */
    private void connectToHub(){
        if (mSelectHubRequest != null) {
            mSelectHubRequest.cancelRequest();
        }

        mSelectHubRequest = new SelectHubToConnect(QuWANUtils.getQuWANHostUrl());
        mSelectHubRequest.makeRequest(new ConnectToHubCallback(), new ReqHubInfo(
                mVpnEntry.getHubProperties().getQuWANUser().getToken(),
                mVpnEntry.getHubProperties().getDeviceId()));
    }

    /**
     * Checks the account with the saved token; ValidateAccountCallback compares the expiry time
     * with the clock in seconds.
     */
    private void validateQuWANUser(){
        if (mValidateAccountRequest != null) {
            mValidateAccountRequest.cancelRequest();
        }

        mValidateAccountRequest = new ValidateAccount(QuWANUtils.getQuWANHostUrl());
        mValidateAccountRequest.makeRequest(new ValidateAccountCallback(), new ReqHubInfo(
                mVpnEntry.getHubProperties().getQuWANUser().getToken(),
                mVpnEntry.getHubProperties().getDeviceId()));
    }

    /**
     * Cancels each stored request that exists, then any token refresh in progress.
     */
    private void cancelAllApi(){
        if (mLoginQuWANRequest != null) {
            mLoginQuWANRequest.cancelRequest();
        }

        if (mGetHubInfoRequest != null) {
            mGetHubInfoRequest.cancelRequest();
        }

        if (mGetHubListRequest != null) {
            mGetHubListRequest.cancelRequest();
        }

        if (mSelectHubRequest != null) {
            mSelectHubRequest.cancelRequest();
        }

        if (mValidateAccountRequest != null) {
            mValidateAccountRequest.cancelRequest();
        }

        TokenManager.cancelRefreshRequest();
    }


    /**
     * Uses notification id 100, the same id that the stop, interface and cancel actions pass to
     * startForeground, so these calls replace one notification.
     */
    private void promoteServiceForeground() {
        Notification notification = NotificationsHelper.getNotification(this, QthConnectionStatus.CONNECTING, null, -1);
        startForeground(100, notification);
    }

    /**
     *
     * Stop foreground and stop the service unless waiting for the network to return.
     */
    public void stopServiceForeground() {
        // Removes the notification in either case; only the service's lifetime depends on the
        // network-loss flag.
        stopForeground(true);
        if (!mDisconnectNetworkLost) {
            stopSelf();
        }
    }

    /**
     *
     * Register broadcast receiver (network change and QuWAN retry actions).
     */
    private void registerBroadcastReceiver() {
        // The null check makes a repeat call a no-op, so the receiver is never registered twice.
        if (mReceiver == null) {
            // Listens for three local actions: turn the network listener on, turn it off, and
            // retry a connection with a saved profile.
            IntentFilter filter = new IntentFilter("register_network_change");
            filter.addAction("unregister_network_change");
            filter.addAction("ACTION_RETRY_QUWAN_VPN_CONNECTION");
            mReceiver = new VpnMonitorBroadcastReceiver();
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
            // it.
            mBroadcastManager.registerReceiver(mReceiver, filter);
        }
    }

    /**
     *
     * Unregister broadcast receiver.
     */
    private void unregisterBroadcastReceiver(){
        if (mReceiver != null) {
            mBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     *
     * Register and listen for network connectivity change (disconnect and reconnect).
     */
    private void registerNetworkListener() {
        // A non-null callback means the listener is already active; this guard keeps it from being
        // registered twice.
        if (mNetworkCallback == null) {
            mNetworkCallback = new NetworkChangeCallback(this, new NetworkStatusListener() {
                @Override
                public void onNetworkConnected() {
                    mDisconnectNetworkLost = false;
                    // Clears the loss flag before announcing that a network is back, so a stop
                    // requested after this point does end the service.
                    mBroadcastManager.sendBroadcast(new Intent(ACTION_CONNECT_AUTOMATICALLY));
                }

                @Override
                public void onNetworkDisconnected() {
                    mDisconnectNetworkLost = true;
                }
            });

            // Kept in a field because unregisterNetworkListener needs the same manager.
            mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // validated internet over Wi-Fi or cellular
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            // The two transport types together match a network that uses either Wi-Fi or cellular,
            // as long as it also has validated internet.
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            mConnectivityManager.registerNetworkCallback(builder.build(), mNetworkCallback);
        }
    }

    /**
     *
     * Unregister network connectivity listener.
     */
    private void unregisterNetworkListener(){
        if (mNetworkCallback != null) {
            // Resets the loss flag as well, so that a later stopServiceForeground can stop the
            // service.
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
            mDisconnectNetworkLost = false;
        }
    }

    /**
     * Written with a fixed preference key; onCreate sets it true and onDestroy sets it false.
     */
    private void setVpnMonitorServiceRunning(boolean isRunning){
        String preference_vpnmonitorservice_running = "PREFERENCE_VPNMONITORSERVICE_RUNNING";
        SharedPrefManager.setPreferenceValue(this, preference_vpnmonitorservice_running, isRunning);
    }

    /**
     *
     * Refresh Token when got 401 from APIs.
     * @param nextAction request to repeat after the token is refreshed
     */
    private void refreshToken(int nextAction) {

        // Uses the same credentials and the same case-sensitive "standard" check as loginQuWAN to
        // get a new token.
        Boolean samlLogin = !Objects.equals(mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString(), "standard");

        String orgId = mVpnEntry.getHubProperties().getQuWANUser().getOrgId();
        String userName = mVpnEntry.getHubProperties().getQuWANUser().getUserName();
        String password = mVpnEntry.getHubProperties().getQuWANUser().getPassword();

        ReqUserInfo.Info info = new ReqUserInfo.Info(orgId, userName, password);

        TokenManager.refreshQuWANToken(QuWANUtils.getQuWANHostUrl(), new ReqUserInfo(info), samlLogin, new TokenManager.TokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(String validateToken) {
                // The new token is saved against the user id before the request is repeated,
                // because each request method reads the token from the entry's user.
                QuWANUserDBManager.updateToken(
                        mVpnEntry.getHubProperties().getQuWANUser().getUserId(), validateToken);

                // Repeats only the step that got the 401; a code that matches none of the four
                // constants stores the token and does nothing else.
                if (nextAction == REFRESH_TOKEN_GET_HUB_INFO) {
                    getLatestPskAndWANIp();

                } else if (nextAction == REFRESH_TOKEN_GET_HUB_LIST) {
                    getMinLatencyHub();

                } else if (nextAction == REFRESH_TOKEN_CONNECT_TO_HUB) {
                    connectToHub();

                } else if (nextAction == REFRESH_TOKEN_VALIDATE_ACCOUNT) {
                    validateQuWANUser();
                }
            }

            @Override
            public void onTokenRefreshFail(String errorMessage, int code) {
                String action = ACTION_SHOW_UNKNOWN_ERROR;

                // A 400 from the refresh is reported as a password-reset re-login; every other
                // code is reported as an unknown error.
                if (code == 400) {
                    action = ACTION_RE_LOGIN_PW_RESET;
                }

                connectQuWANServerFail(action);
            }
        });
    }

    /**
     * The single exit for failures. During a retry (mReconnect) the failure is handed back to the
     * manager's retry with the saved profile and no broadcast is sent. Otherwise the UI gets the
     * action and the service stops unless it is waiting for the network.
     */
    private void connectQuWANServerFail(String action) {
        if (mReconnect) {
            mVpnManager.retryQuWANVpnConnection(mReconnectProfile);
        } else {
            mBroadcastManager.sendBroadcast(new Intent(action));
            stopServiceForeground();
        }
    }

    /*------------------------------------------------------------------
     *		Callback
     ------------------------------------------------------------------*/

    public class QuWANLoginCallback implements QuWANApiResponseReceiver<ResUserInfo> {

        /**
         * The access key, user id and token are stored only when the response, its data and the
         * access key are all non-null. The flow moves on to the hub lookup in every success case.
         */
        @Override
        public void onResponseSuccess(ResUserInfo resUserInfo, int reference) {

            // Store the access key returned by the login
            if (resUserInfo != null && resUserInfo.getData() != null && resUserInfo.getData().getAccessKey() != null) {
                QuWANUserDBManager.updateAccessKey(resUserInfo.getData().getUserId(), resUserInfo.getData().getToken(),
                        resUserInfo.getData().getAccessKey());
            }

            updateHubInfo();
        }

        @Override
        public void onResponseFailed(String message, int reference) {
            // The reference holds the HTTP status: 400 becomes a password-reset re-login; anything
            // else becomes an unknown error.
            String action = ACTION_SHOW_UNKNOWN_ERROR;

           // reference == 400 -> PW_RESET
            if (reference == 400) {
                action = ACTION_RE_LOGIN_PW_RESET;
            }

            connectQuWANServerFail(action);
        }
    }

    public class DomainToIpCallback implements QuWANApiResponseReceiver<DomainToIpRes> {

        @Override
        public void onResponseSuccess(DomainToIpRes res, int reference) {

            // The resolved address replaces mIpAddress only when the response carries a query
            // value; otherwise the cached address is kept.
            if (res != null && res.getQuery() != null) {
                mIpAddress = res.getQuery();
            }

            startVpn();
        }

        @Override
        public void onResponseFailed(String message, int reference) {
            // A failed lookup does not stop the attempt: startVpn still runs with the unresolved
            // address.
            Log.e(message, message);
            startVpn();
        }
    }


    public class GetHubInfoCallback implements QuWANApiResponseReceiver<ResSingleHubInfo> {

        /**
         * The stored hub is rejected if the response is null, its status is not 2, it is offline,
         * or it is full. Full means the current clients are at or above the maximum, so 10 of 10
         * counts as full.
         */
        @Override
        public void onResponseSuccess(ResSingleHubInfo resSingleHubInfo, int reference) {

            // Check Hub status and connect.
            if (resSingleHubInfo == null
                    || resSingleHubInfo.getData().getStatus() != 2
                    || !resSingleHubInfo.getData().getOnline()
                    || resSingleHubInfo.getData().getNowClients() >= resSingleHubInfo.getData().getMaxClients()) {

                connectQuWANServerFail(ACTION_SHOW_HUB_UNAVAILABLE);
                return;
            }

            // The hub is used only if one of its networks has the stored port number; otherwise
            // the WAN-port error is shown.
            int portNumIndex = getPortNumIndex(resSingleHubInfo);

            if(portNumIndex != -1) {
                // The database and mIpAddress must hold the new WAN IP and PSK before the hub is
                // selected, because later steps read them from there.
                updateWANIpAndPsk(resSingleHubInfo, portNumIndex);
                connectToHub();
            } else {
                // portNumIndex would be -1 when no portNum matched
                connectQuWANServerFail(ACTION_SHOW_WAN_PORT_UNAVAILABLE);
            }
        }


        @Override
        public void onResponseFailed(String message, int reference) {
            // A 401 with the "azure" login type asks the user to sign in again instead of
            // refreshing the token.
            if (reference == 401) {   // Token expired, renew
                if (mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase("azure")) {
                    connectQuWANServerFail(ACTION_RE_LOGIN_AZURE_AD);
                } else {
                    refreshToken(REFRESH_TOKEN_GET_HUB_INFO);
                }

            } else {
                // 400 means the hub is unavailable; any other code is an unknown error.
                String action = reference == 400 ? ACTION_SHOW_HUB_UNAVAILABLE
                        : ACTION_SHOW_UNKNOWN_ERROR;
                connectQuWANServerFail(action);
            }
        }

        // Returns index of portNum , otherwise -1
        private int getPortNumIndex(ResSingleHubInfo resSingleHubInfo) {
            // Returns the first network whose port equals mQuWANPortNum. For example, with ports
            // [443, 8443] and a stored 8443, it returns 1.
            for (int i=0; i < resSingleHubInfo.getData().getNetwork().size(); i++) {
                if (mQuWANPortNum == resSingleHubInfo.getData().getNetwork().get(i).getPortNum()) {
                    return i;
                }
            }
            return -1;
        }

        // Update connected Hub's WAN IP and PSK
        private void updateWANIpAndPsk(ResSingleHubInfo resSingleHubInfo, int hubIndex) {
            // The chosen network's IP becomes the address for startVpn. The same IP, with the
            // network's port and the hub PSK, is saved to the entry.
            String data = resSingleHubInfo.getData().getNetwork().get(hubIndex).getIpAddress();
            mIpAddress = data;
            VpnEntryDbManager.updateHubPortNumWANIpPsk(mVpnEntry.getId(), data,
                    resSingleHubInfo.getData().getNetwork().get(hubIndex).getPortNum(),
                    resSingleHubInfo.getData().getPsk());
            // Notify listeners that the hub IP changed
            mBroadcastManager.sendBroadcast(new Intent(ACTION_UPDATE_HUB_IP));
        }
    }

    private class CheckAuthServerCallBack implements QuWANApiResponseReceiver<ResAuthServers> {
        /**
         * The entry's login type when the check started, compared without case against the
         * AuthTypes keys.
         */
        final String authType;
        CheckAuthServerCallBack(String authType) {
            this.authType = authType;
        }
        @Override
        public void onResponseSuccess(ResAuthServers resAuthServers, int i) {

            if (resAuthServers != null) {

                // The AD and LDAP types continue only if the organisation has an auth server
                // enabled, and they then log in. The "azure" type needs the SAML flag and skips
                // login, going straight to the hub lookup with the saved token. Any other
                // combination is reported as the auth server being disabled.
                if ((authType.equalsIgnoreCase(AuthTypes.AD.getKey()) || authType.equalsIgnoreCase(AuthTypes.LDAP.getKey()))
                        && resAuthServers.getData().getAuthServer()) {
                    loginQuWAN();

                } else if (authType.equalsIgnoreCase(AuthTypes.AZURE.getKey())
                        && resAuthServers.getData().getSamlAzureAD()) {
                    updateHubInfo();

                } else {
                    connectQuWANServerFail(ACTION_AUTH_SERVER_DISABLED);
                }
            } else {
                connectQuWANServerFail(ACTION_AUTH_SERVER_DISABLED);
            }
        }

        @Override
        public void onResponseFailed(String s, int i) {
            connectQuWANServerFail(ACTION_AUTH_SERVER_DISABLED);
        }
    }

    /**
     * Each getMinLatencyHub call creates a new callback, so mHubList belongs to one request only.
     */
    public class GetHubListCallback implements QuWANApiResponseReceiver<ResHubInfo> {
        private ArrayList<Hub> mHubList = new ArrayList<>();

        @Override
        public void onResponseSuccess(ResHubInfo resHubInfo, int reference) {

            // Cleared first so that hubs from an earlier response on the same callback are not
            // counted twice.
            mHubList.clear();

            if (!resHubInfo.getData().getDevice().isEmpty()) {
                mHubList.addAll(filterHubList(resHubInfo.getData().getDevice()));
            }

            // If no hub is left after filtering, including an empty device list, the
            // hub-unavailable error is reported.
            if (mHubList.isEmpty()) {
                connectQuWANServerFail(ACTION_SHOW_HUB_UNAVAILABLE);
                return;
            }

            // The lambda runs after the task has measured each hub. It sorts hubs and their
            // networks, saves the best hub, and looks up the new hub's location only when the
            // device changed. It then selects the hub.
            CalculateHubsLatencyTask calculateHubsLatencyTask = new CalculateHubsLatencyTask(mHubList, () -> {
                sortHubListByLatency();
                sortHubWANIpList();
                boolean hubUpdated = updateEntryInfo();
                if (hubUpdated) {
                    updateHubLocation(() -> {
                        connectToHub();
                    });
                } else {
                    connectToHub();
                }
            });
            calculateHubsLatencyTask.execute();
        }

        @Override
        public void onResponseFailed(String message, int reference) {
            // The entry's hub properties are checked for null here before the same
            // azure-versus-refresh choice as in GetHubInfoCallback.
            if (reference == 401) {   // Token expired, re-new
                if (mVpnEntry.getHubProperties() != null
                        && mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase("azure")) {
                    connectQuWANServerFail(ACTION_RE_LOGIN_AZURE_AD);
                } else {
                    refreshToken(REFRESH_TOKEN_GET_HUB_LIST);
                }
            } else {
                String action =  ACTION_SHOW_UNKNOWN_ERROR;
                connectQuWANServerFail(action);
            }
        }

        /**
         * Keeps a hub only if its status is 2, it is online, it has at least one network, and it
         * is not full; the order of the input is kept.
         */
        private List<Hub> filterHubList(List<Hub> device) {
            ArrayList<Hub> hubList = new ArrayList<>();

            for(Hub hub: device) {
                boolean isHubFull = hub.getNowClients() >= hub.getMaxClients();
                if (hub.getStatus() == 2 && hub.getOnline()
                        && !hub.getNetwork().isEmpty() && !isHubFull) {
                    hubList.add(hub);
                }
            }

            return hubList;
        }

        private void sortHubListByLatency() {
            Collections.sort(mHubList, (hub1, hub2) -> {
                // Two measured hubs sort by ascending latency. If either one is -1, the order is
                // reversed, so an unmeasured hub goes last. For example, (-1, 30) gives
                // compare(30, -1) = 1 and puts -1 after 30; two -1 values compare equal.
                if (hub1.getLatency() != -1 && hub2.getLatency() != -1) {
                    return Integer.compare(hub1.getLatency(), hub2.getLatency());
                }
                return Integer.compare(hub2.getLatency(), hub1.getLatency());
            });
        }

        /**
         * Sorts each hub's networks by ascending port, so index 0, the fallback in
         * updateEntryInfo, is the lowest port.
         */
        private void sortHubWANIpList() {
            for (Hub hub : mHubList) {
                Collections.sort(hub.getNetwork(), (ipData1, ipData2) -> {
                    return Integer.compare(ipData1.getPortNum(), ipData2.getPortNum());
                });
            }
        }

        /**
         * Saves the first hub, which after sorting has the lowest latency, to the entry and to
         * mIpAddress. It returns true only when that hub's device id differs from the stored one.
         */
        private boolean updateEntryInfo() {
            if (!mHubList.isEmpty()) {
                Hub hub = mHubList.get(0);

                int portNumIndex = 0;
                // Starts as "changed" with network index 0. If the best hub is the stored device,
                // the result becomes false, and the network with the stored port is used when one
                // exists.
                boolean isNetworkChanged = true;

                // Update IP if its new device otherwise check port used for VPN connection
                if (mVpnEntry.getHubProperties().getDeviceId().equals(hub.getDeviceId())) {
                    isNetworkChanged = false;
                    portNumIndex = 0;

                    // Update to first IP list if port number is not matched
                    for (int i=0; i < hub.getNetwork().size(); i++) {
                        if (mQuWANPortNum == hub.getNetwork().get(i).getPortNum()) {
                            portNumIndex = i;
                            isNetworkChanged = false;
                            break;
                        }
                    }
                }

                // For a new device, or when no port matched, this is the first network, the one
                // with the lowest port after sortHubWANIpList.
                String data = hub.getNetwork().get(portNumIndex).getIpAddress();
                mIpAddress = data;
                if (mVpnEntry != null) {
                    // Saves the hub's IP, port, device id and name, app VPN port, PSK and latency,
                    // so that startVpn reads the new hub's port and PSK from the entry.
                    VpnEntryDbManager.updateHubDetails(mVpnEntry.getId(), data, hub.getNetwork().get(portNumIndex).getPortNum(),
                            hub.getDeviceId(), hub.getDeviceName(), hub.getAppQvpnPort(), hub.getPsk(), hub.getLatency());
                }

                // The hub-IP broadcast is sent whether or not the device changed.
                mBroadcastManager.sendBroadcast(new Intent(ACTION_UPDATE_HUB_IP));
                return isNetworkChanged;
            }
            return false;
        }

        private void updateHubLocation(HubLocationCallback hubLocationCallback) {
            fetchLocationFromIp(mIpAddress, hashMap -> {
                // The hub location is saved and broadcast only when the lookup map has a
                // successful entry for the current IP.
                if (hashMap.get(mIpAddress) != null && hashMap.get(mIpAddress).isResponseSuccess()) {
                    LocationResponse locationResponse = hashMap.get(mIpAddress);
                    if (locationResponse != null) {
                        VpnEntryDbManager.saveHubLocation(mVpnEntry.getId(), locationResponse.getLatitude(), locationResponse.getLongitude(),
                                locationResponse.getCountryCode(), locationResponse.getCountryName());
                        mBroadcastManager.sendBroadcast(new Intent(ACTION_UPDATE_HUB_LOCATION));
                    }
                }
                // Always called, whether or not the lookup succeeded, so a failed location lookup
                // never blocks the hub selection.
                hubLocationCallback.onLocationUpdated();
            });
        }

        /**
         * Both the success and the error callback pass the response's map through, leaving the
         * check of each IP's result to the caller.
         */
        private void fetchLocationFromIp(String ip, ApiMultCountryLatLongReceiver apiMultCountryLatLongReceiver) {
            new LocationInterface(new LocationControllerCallback() {
                @Override
                public void onSuccess(LocationResponse response) {
                    apiMultCountryLatLongReceiver.onLatLongResponse(response.getLocationResponseHashMap());
                }

                @Override
                public void onError(LocationResponse response) {
                    apiMultCountryLatLongReceiver.onLatLongResponse(response.getLocationResponseHashMap());
                }
            }).getLocationDetails(VpnMonitorService.this, new LocationRequest.Builder()
                    .setDomainOrIpList (new String[]{ip})
                    .build());
        }

    }

    public class ConnectToHubCallback implements QuWANApiResponseReceiver<ResHubSelect> {

        /**
         * Only reference 204 moves on to account validation.
         */
        @Override
        public void onResponseSuccess(ResHubSelect resHubSelect, int reference) {
            // 204 No Content
            if (reference == 204) {
                // Hub selected, check the account is still valid
                validateQuWANUser();
            }
        }

        @Override
        public void onResponseFailed(String message, int reference) {
            // A 401 refreshes the token and repeats the selection. Unlike the hub lookups, this
            // step does not special-case the "azure" login type.
            if (reference == 401) {
                // token expired
                refreshToken(REFRESH_TOKEN_CONNECT_TO_HUB);
            }
            else if(message.contains(ACTION_MULTI_LOGIN_QUWAN)) {
                // Checked before the status code, so a multi-login message wins even on a 400.
                connectQuWANServerFail(ACTION_MULTI_LOGIN_QUWAN);
            }
            else {
                // A 400 is reported as an offline hub being selected; any other code is an unknown
                // error.
                String action = reference == 400 ? ACTION_SELECT_OFFLINE_HUB
                        : ACTION_SHOW_UNKNOWN_ERROR;
                connectQuWANServerFail(action);
            }
        }
    }

    private class ValidateAccountCallback implements QuWANApiResponseReceiver<ResAccountInfo> {

        @Override
        public void onResponseSuccess(ResAccountInfo resAccountInfo, int reference) {
            // The expiry is compared in seconds: for example, 1700000000500 ms gives 1700000000,
            // and the account is valid only if the expiry is later than that.
            long expDate = resAccountInfo.getData().getExpired();
            long currentDate = System.currentTimeMillis()/1000;
            if (expDate > currentDate) {

                // During a retry, the saved profile gets the entry's current IP, app VPN port and
                // PSK, so the retry uses the hub chosen in this pass.
                if (mReconnect) {
                    mReconnectProfile.setEntryIp(mVpnEntry.getIpAddress());
                    mReconnectProfile.setEntryPort(mVpnEntry.getHubProperties().getAppQvpnPort());
                    mReconnectProfile.setPsk(mVpnEntry.getHubProperties().getPsk());
                    mVpnManager.retryQuWANVpnConnection(mReconnectProfile);
                } else {
                    startVpn();
                }

            } else {
                validateQuWANUser();
            }

        }

        @Override
        public void onResponseFailed(String message, int reference) {
            // Only a 401 leads to a token refresh and a repeat of the validation; every other
            // failure is reported as an unknown error.
            if (reference == 401) {// exp, refresh token
                refreshToken(REFRESH_TOKEN_VALIDATE_ACCOUNT);
            } else {
                String action =  ACTION_SHOW_UNKNOWN_ERROR;
                connectQuWANServerFail(action);
            }
        }
    }

    /*------------------------------------------------------------------
     *		Classes
     ------------------------------------------------------------------*/

    private class VpnMonitorBroadcastReceiver extends BroadcastReceiver {

        /**
         * Handles the three actions registered in registerBroadcastReceiver, compared without
         * case; the retry action starts a new login pass in reconnect mode.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("VPN_LOG", "ONREC");
            if (intent.getAction().equalsIgnoreCase("register_network_change")) {
                registerNetworkListener();
            } else if (intent.getAction().equalsIgnoreCase("unregister_network_change")) {
                // While the network is lost, the listener stays registered so that the reconnect
                // can still be detected.
                if (!mDisconnectNetworkLost) {
                    unregisterNetworkListener();
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_RETRY_QUWAN_VPN_CONNECTION")) {
                // The flag and the profile must be set before loginQuWAN, because each later
                // failure or success checks mReconnect to choose between retry and a fresh start.
                mReconnect = true;
                mReconnectProfile = intent.getParcelableExtra("KEY_RETRY_QUWAN_PROFILE");
                loginQuWAN();
            }
        }
    }
}
