/*
 * Runs a VPN connection through QthVpnService and turns the service's broadcasts into
 * QthVpnManagerHandler callbacks. A start request builds a QthVpnProfile from the arguments,
 * stored preferences and per-app rules, then launches the service with a foreground-service
 * intent; a stop goes through StopQthActivityUtils. Results arrive only as broadcasts with the
 * "com.qvpn.qth.connection_action" action, and only after registerStatusBroadcast has registered a
 * QthBroadcastReceiver that calls back into the handle*Broadcast methods. Three flags (connected,
 * disconnect requested, setup cancelled) are shared by those methods and decide which callback
 * fires and how errors are tagged. QuWAN retries bind to the service and keep that binding until a
 * connection succeeds or a disconnection ends without retry.
 */
package com.zendavel.qvpn.vpn;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.zendavel.qth.QThError;
import com.zendavel.qth.QthConnectionInfo;
import com.zendavel.qth.QthVpnProfile;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qth.StopQthActivityUtils;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.settings.connection.MaxRetryTimeEnum;
import com.zendavel.qvpn.settings.connectionperapp.ConnectionPerAppDbMannager;
import com.zendavel.qvpn.splash.Splash;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.file.QnapFileUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class QthVpnManager implements VpnManager<QthVpnManagerHandler>, QthBroadcastHandler {
    /**
     * Both references are weak, so they do not keep the context or handler alive, and every use
     * calls get() again and may see null.
     */
    private final WeakReference<Context> mContext;
    private final WeakReference<QthVpnManagerHandler> mVpnHandler;
    private BroadcastReceiver mVpnStatusBroadcastReceiver;

    /**
     * Set true by the first connection broadcast and cleared by a disconnection or by a connection
     * or disconnection error; getErrorInfo also reads it to tag errors.
     */
    private boolean mIsConnected;
    /**
     * Set only by the public stopVpn and cleared after every handled broadcast, so it covers just
     * the next broadcast that follows a user-requested stop.
     */
    private boolean mIsDisconnectRequested;
    /**
     * Nothing in this class resets it, so once set, isHandlerInvalid stays true for the rest of
     * this instance's life.
     */
    private boolean mIsSetupCancelled;
    /**
     * Filled only in RetryQuWANVpnServiceConnection.onServiceConnected and nulled together with
     * the connection on unbind; while non-null, retries go straight to the binder.
     */
    private QthVpnService.QthServiceBinder mQthServiceBinder;
    /**
     * At most one retry binding exists, because a new one is made only after the previous one has
     * been unbound.
     */
    private RetryQuWANVpnServiceConnection mRetryQuWANVpnServiceConnection;

    private QthVpnManager(Context context, QthVpnManagerHandler handler) {
        mContext = new WeakReference<>(context);
        mVpnHandler = new WeakReference<>(handler);
    }

    public static QthVpnManager newInstance(Context context, QthVpnManagerHandler vpnHandler) {
        return new QthVpnManager(context, vpnHandler);
    }

    @Override
    public IntentFilter getIntentFilterForBroadcast() {
        IntentFilter filter = new IntentFilter();
        // Only intents with this action reach the receiver registered by registerStatusBroadcast.
        filter.addAction("com.qvpn.qth.connection_action");
        return filter;
    }

    /**
     * This API is used to start VPN client connection with given information.
     * Inform user with connection result using {@link QthVpnManagerHandler#onVpnConnected(String, String, String[], boolean)}
     * and {@link QthVpnManagerHandler#onVpnConnectionFailed(ErrorInfo)}.
     * Inform next event triggered with {@link QthVpnManagerHandler#onVpnDisconnected(ErrorInfo, boolean, boolean)}
     *  and {@link QthVpnManagerHandler#onVpnDisconnectionFailed(ErrorInfo)}.
     *
     * @param remoteIP          NAS IP
     * @param remotePort        NAS Port
     * @param PSK               VPN PSK
     * @param VPN_UserName      VPN UserName
     * @param VPN_Password      VPN Password
     * @param CustomDNSServerIP Custom DNS server IP
     * @param bridge            Is QuWan VPN connection or not
     */
    @Override
    public void startVpnConnection(final String remoteIP, final int remotePort, final String PSK,
                                   final String VPN_UserName, String VPN_Password,
                                   String CustomDNSServerIP, boolean bridge,
                                   boolean isForegroundServiceStart) {
        // Only the arguments come from the caller; per-app lists, MAC address, log paths and retry
        // time are read in createQthVpnProfile.
        QthVpnProfile profile = createQthVpnProfile(mContext.get(),
                remoteIP,
                remotePort,
                PSK,
                VPN_UserName,
                VPN_Password,
                bridge,
                CustomDNSServerIP);
        startVpnConnection(profile, isForegroundServiceStart);
    }

    @Override
    public void retryQuWANVpnConnection(final QthVpnProfile profile) {
        // Returns without acting when the context is gone, the handler is gone or inactive, or
        // setup was cancelled.
        if (mContext.get() == null || isHandlerInvalid()) {
            return;
        }
        // Without a cached binder, any earlier retry binding is dropped and a new one is made that
        // carries this profile; the retry itself runs later in onServiceConnected. With a binder,
        // the retry runs now, but only while the VPN is not active.
        if (mQthServiceBinder == null) {
            unbindRetryQuWANVpnServiceConnection();
            mRetryQuWANVpnServiceConnection = new RetryQuWANVpnServiceConnection(profile);
            QthVpnService.createAndBindService(mContext.get(), mRetryQuWANVpnServiceConnection);
        } else if (!mQthServiceBinder.isVpnActive()) {
            mQthServiceBinder.retryQuWANVpn(profile);
        }
    }

    private void startVpnConnection(QthVpnProfile profile,
                                   boolean isForegroundServiceStart) {
        if (mContext.get() == null || isHandlerInvalid()) {
            return;
        }
        // The service is started, not bound, so the outcome is reported only through the
        // broadcasts handled below.
        Intent intent = QthVpnService.createStartVpnIntent(mContext.get(), profile, isForegroundServiceStart);
        mContext.get().startForegroundService(intent);
    }

    @Override
    public void onVpnHandlerDestroyed() {
        // Once cleared, isHandlerInvalid is true, so later broadcasts and most calls are ignored.
        mVpnHandler.clear();
    }

    /**
     * This API is used to stop VPN client connection.
     * Inform user with result using {@link QthVpnManagerHandler#onVpnDisconnectionFailed(ErrorInfo)}
     * and {@link QthVpnManagerHandler#onVpnDisconnected(ErrorInfo, boolean, boolean)}
     */
    @Override
    public void stopVpn() {
        // The flag is set before stopping so that the E_DISCONNECT error this stop produces is
        // reported as a clean disconnect (see filterQthError).
        mIsDisconnectRequested = true;
        stopVpn(false);
    }

    private void stopVpn(boolean forceStop) {
        if (mContext.get() == null || isHandlerInvalid()) {
            return;
        }
        // The public stopVpn always passes forceStop as false.
        new StopQthActivityUtils(mContext.get(), forceStop, false).stop();
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public void stopVpnSetup() {
    }

    /**
     * calling this API in retry connection.
     */
    @Override
    public void cancelVpnSetup() {
        // Makes isHandlerInvalid true, which turns the gated methods and broadcast handlers into
        // no-ops.
        mIsSetupCancelled = true;
    }

    @Override
    public boolean isVpnSetupCancelled() {
        return mIsSetupCancelled;
    }

    /**
     * This API is used to set Outgoing interface.
     * Inform user with broadcast result {@link QthVpnManagerHandler#onOutGoingInterfaceResponse(boolean)}.
     *
     * @param outGoingInterface interface name
     */
    @Override
    public void setOutGoingInterface(String outGoingInterface) {
        if (isHandlerInvalid()) {
            return;
        }
        // The handler does the work; the result comes back as an "on_set_interface" action in
        // handleOtherBroadcast or a "SET_OUTGOING_INTERFACE" error in handleErrorBroadcast.
        mVpnHandler.get().setOutGoingInterface(outGoingInterface);
    }

    /**
     * This API is used to inform if user wants to cancel retry connection
     */
    @Override
    public void cancelRetry() {
        // Stops the service directly by class instead of going through StopQthActivityUtils as
        // stopVpn does.
        Intent intent = new Intent(mContext.get(), QthVpnService.class);
        mContext.get().stopService(intent);
    }

    private QthVpnProfile createQthVpnProfile(Context context,
                                              String remoteIP,
                                              int remotePort,
                                              String PSK,
                                              String VPN_UserName,
                                              String VPN_Password,
                                              boolean bridge,
                                              String CustomDNSServerIP) {

        String[] disallowedApplications = null;
        String[] allowedApplications = null;
        String[] dns = null;

        // If the user opted out of per-app rules, both lists stay null and bypass-all stays false;
        // otherwise getAppPackagesFor(false) fills the allowed list and getAppPackagesFor(true)
        // fills the disallowed list.
        boolean dontUseConnectionPerApp = SharedPrefManager.getPreferenceValue(context,
                "PREFERENCE_DONT_USE_CONNECTION_PER_APP", false);
        boolean allowAllAppsToByPass = false;
        if (dontUseConnectionPerApp) {
            allowedApplications = null;
            disallowedApplications = null;
        } else {
            allowAllAppsToByPass = ConnectionPerAppDbMannager.isBypassVpnForAll();
            allowedApplications = ConnectionPerAppDbMannager.getAppPackagesFor(false).toArray(new String[0]);
            disallowedApplications = ConnectionPerAppDbMannager.getAppPackagesFor(true).toArray(new String[0]);
        }
        // Uses the stored MAC address, or a newly generated random one if none is stored; the
        // generated one is not saved here.
        String macAddress = SharedPrefManager.getPreferenceValue(context,
                "PREF_MAC_ADD",
                Splash.randomMACAddress());
        // The preference holds milliseconds and is converted to whole seconds by integer division,
        // e.g. 300000 becomes 300 and 90500 becomes 90.
        int maxRetryTimeTunnelNotResponding = (int) (SharedPrefManager.getPreferenceValue(context,
                "PREFERENCE_TUNNEL_NOT_RESPONDING_MAX_RERTY_TIME",
                MaxRetryTimeEnum.TIME_05_MINS.getTimeInMillis()) / 1000);

        // A null custom DNS leaves dns null; otherwise the profile gets a one-element array.
        if (CustomDNSServerIP != null) {
            dns = new String[]{CustomDNSServerIP};
        }
        // The password is stored encoded and decoded by RealmHelper before it goes into the
        // profile. The log files are resolved against BaseApplication.mContext, not the passed
        // context. The tunnel retry time is -1 when the retry-on-disconnect preference is off,
        // otherwise the seconds computed above.
        return QthVpnProfile.newBuilder().withUserName(VPN_UserName)
                .withPassWord(RealmHelper.getDecodedText(VPN_Password))
                .withPsk(PSK)
                .withEntryIp(remoteIP)
                .withEntryPort(remotePort)
                .withDns(dns)
                .withMacAddress(macAddress)
                .withDeviceInfo(android.os.Build.MODEL)
                .withDisallowedApplications(disallowedApplications)
                .withAllowedApplications(allowedApplications)
                .withAllowAllAppsToBypass(allowAllAppsToByPass)
                .withTxSpeedLogFilePath(QnapFileUtils.getFilePath(BaseApplication.mContext, "tx_bytes.txt"))
                .withRxSpeedLogFilePath(QnapFileUtils.getFilePath(BaseApplication.mContext, "rx_bytes.txt"))
                .withDebugLogFilePath(QnapFileUtils.getFilePath(BaseApplication.mContext, "qbelt_client.log"))
                .withDebugLogEnabled(SharedPrefManager.getPreferenceValue(context,
                        "PREFERENCE_DEBUG_LOGS_ENABLE",
                        DefaultConnectionSettings.getDefaultEnableLogsValue()))
                .withRetryTimeTunnelNoResponding(SharedPrefManager.getPreferenceValue(context, "PREFERENCE_IS_RETRY_DISCONNECTED_ENABLED", DefaultConnectionSettings.isDefaultRetryConnectionDisconnectedSettings())? maxRetryTimeTunnelNotResponding : -1)
                .withIsQuWAN(bridge)
                .build();

    }

    /**
     * This API is used to handle Vpn connection established broadcast.
     * Inform user with handler callback {@link QthVpnManagerHandler#onVpnConnected(String, String, String[], boolean)}
     *
     * @param info includes connection information.
     */
    @Override
    public void handleConnectionBroadcast(QthConnectionInfo info) {
        // While already connected, repeated connection broadcasts are dropped, so onVpnConnected
        // fires once per connection.
        if (isHandlerInvalid() || mIsConnected) {
            return;
        }
        // A retry binding is no longer needed once connected; unbinding also clears the cached
        // binder.
        unbindRetryQuWANVpnServiceConnection();
        mIsConnected = true;
        mVpnHandler.get().onVpnConnected(info.getClientIp(),
                info.getServerIp(),
                info.getDns(),
                info.isReconnection());
        // Cleared after the callback so that a later disconnection nobody asked for is reported
        // with an error.
        mIsDisconnectRequested = false;
    }

    /**
     * This API is used to handle Vpn disconnection established broadcast.
     * Inform user with handler callback {@link QthVpnManagerHandler#onVpnDisconnected(ErrorInfo, boolean, boolean)}
     *
     * @param info       includes connection information.
     * @param qthError   includes error information.
     * @param isRetrying is retry enabled or not.
     */
    @Override
    public void handleDisconnectionBroadcast(QthConnectionInfo info, QThError qthError, boolean isRetrying) {
        QnapLog.i("Received: handleDisconnectionBroadcast");
        if (isHandlerInvalid()) {
            QnapLog.e("handler is invalid");
            return;
        }
        //handle disconnection
        QnapLog.i("QthError: " + (qthError != null ? qthError : " null"));
        QnapLog.i("isRetrying: " + isRetrying);

        // Computed while mIsConnected still holds, so a drop of a live tunnel is tagged
        // QTH_ERROR_AFTER_CONNECTED.
        ErrorInfo errorInfo = filterQthError(qthError);

        // The handler always hears of the disconnection first. On retry it also gets
        // onVpnConnectionRetry, and the receiver and retry binding are kept; a final disconnection
        // unregisters the receiver and unbinds.
        mVpnHandler.get().onVpnDisconnected(errorInfo, isRetrying, info.isReconnection());
        if (isRetrying) {
            mVpnHandler.get().onVpnConnectionRetry(errorInfo);
        } else {
            unregisterStatusBroadcast();
            unbindRetryQuWANVpnServiceConnection();
        }
        mIsConnected = false;
        mIsDisconnectRequested = false;
    }

    /**
     * Example: after stopVpn, a broadcast with E_DISCONNECT yields null, so the handler sees a
     * clean disconnect. The same code without a stop request, or any other code, is wrapped by
     * getErrorInfo.
     */
    private ErrorInfo filterQthError(QThError qthError) {
        if (qthError != null
                && qthError.m_code == QThError.Code.E_DISCONNECT
                && mIsDisconnectRequested) {
            return null;
        }
        return getErrorInfo(qthError);
    }

    /**
     * This API is used to handle Vpn connection failed or disconnection failed broadcast.
     * Inform user with handler callback {@link QthVpnManagerHandler#onVpnConnectionFailed(ErrorInfo)} or
     * {@link QthVpnManagerHandler#onVpnDisconnectionFailed(ErrorInfo)} with error information {@link ErrorInfo}
     *
     * @param qThError includes error information.
     * @param type     includes where the error is from(connection failed or disconnection failed).
     */
    @Override
    public void handleErrorBroadcast(QThError qThError, String type) {
        if (isHandlerInvalid()) {
            return;
        }
        // A type outside these three cases fires no callback but still clears
        // mIsDisconnectRequested below.
        switch (type) {
            case "CONNECTION":
                QnapLog.e("handleErrorBroadcast connection");
                // getErrorInfo runs before mIsConnected is cleared, so the tag reflects the state
                // at the moment of failure.
                mVpnHandler.get().onVpnConnectionFailed(getErrorInfo(qThError));
                mIsConnected = false;
                break;

            case "DISCONNECTION":
                QnapLog.e("handleErrorBroadcast disconnection");
                mVpnHandler.get().onVpnDisconnectionFailed(getErrorInfo(qThError));
                mIsConnected = false;
                // A disconnection failure ends broadcast delivery, while a connection failure
                // leaves the receiver registered.
                unregisterStatusBroadcast();
                break;

            case "SET_OUTGOING_INTERFACE":
                if (isHandlerInvalid()) {
                    return;
                }
                // The failure path of setOutGoingInterface; success arrives as "on_set_interface"
                // in handleOtherBroadcast.
                mVpnHandler.get().onOutGoingInterfaceResponse(false);
                break;

        }
        mIsDisconnectRequested = false;
    }

    /**
     * The tag follows mIsConnected at call time: true gives "QTH_ERROR_AFTER_CONNECTED" and false
     * gives "QTH_ERROR_BEFORE_CONNECTED".
     */
    private ErrorInfo getErrorInfo(QThError qThError) {
        if (mIsConnected) {
            return ErrorInfo.newInstance("QTH_ERROR_AFTER_CONNECTED", qThError);
        } else {
            return ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED", qThError);
        }
    }

    @Override
    public void handleOtherBroadcast(String action, Serializable value) {
        // Other actions only clear the flag. "assign_ip" checks for a non-null handler but not
        // isHandlerInvalid, so it is forwarded even when the handler is inactive or setup is
        // cancelled, as long as the value's text equals "SUCCESS" ignoring case (e.g. "success"
        // passes, "FAILED" is dropped).
        switch (action) {
            case "on_set_interface":
                if (isHandlerInvalid()) {
                    return;
                }
                mVpnHandler.get().onOutGoingInterfaceResponse(true);
                break;

            case "assign_ip":
                if (value != null) {
                    if (value.toString().equalsIgnoreCase("SUCCESS")) {
                        if (mVpnHandler != null && mVpnHandler.get() != null)
                            mVpnHandler.get().handleEventCallback(action, value);
                    }
                }
                break;

        }
        mIsDisconnectRequested = false;
    }

    private boolean isEligibleToRetry(QThError.Code code) {
        switch (code) {
            case E_PTHREAD_CREAT_FAILED:
            case E_SET_TUNNEL_IPV4_IP_FAILED:
            case E_PTHREAD_JOIN_FAILED:
            case E_WRITE_TUNNEL_INCOMPLETE:
            case E_SETUP_TUNNEL_MTU_FAILED:
            case E_QTH_INIT_FAILED:
            case E_QTH_CREATION_FAILED:
            case E_QTH_SET_PSK_FAILED:
            case E_QTH_LISTEN_FAILED:
            case E_NOMEMORY:
            case E_QTH_CONNECT_FAILED:
            case E_MBEDTLS_HANDSHAKE_FAILED:
            case E_TUNERROR:
            case E_EPOLL_FAILED:
            case E_MBEDTLS_READ_FAILED:
            case E_BADSOCK:
            case E_SELECT_FAILED:
            case E_DTLS_WRITE_FAILED:
            case E_IOCTLOFAIL:
            case E_SET_IPV4_DNS_FAILED:
                return true;
        }
        return false;
    }

    /**
     * Any one of three conditions blocks: the handler was collected, the handler reports not
     * active, or setup was cancelled.
     */
    private boolean isHandlerInvalid() {
        return (mVpnHandler.get() == null
                || mVpnHandler.get().isNotActive()
                || mIsSetupCancelled);
    }

    @Override
    public void registerStatusBroadcast() {
        IntentFilter mIntentFilter = getIntentFilterForBroadcast();
        if (mIntentFilter == null) {
            return;
        }
        // The receiver is given this manager as its QthBroadcastHandler, which is how the
        // handle*Broadcast methods get called.
        mVpnStatusBroadcastReceiver = new QthBroadcastReceiver(this);
        // On Android 13 and later, registration uses RECEIVER_NOT_EXPORTED so that broadcasts from
        // other apps are not delivered; older versions use plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.get().registerReceiver(mVpnStatusBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.get().registerReceiver(mVpnStatusBroadcastReceiver, mIntentFilter);
        }
    }

    @Override
    public void unregisterStatusBroadcast() {
        // Nulling the field after unregistering makes repeated calls do nothing.
        if (mVpnStatusBroadcastReceiver != null) {
            mContext.get().unregisterReceiver(mVpnStatusBroadcastReceiver);
            mVpnStatusBroadcastReceiver = null;
        }
    }

    @Override
    public void unbindRetryQuWANVpnServiceConnection() {
        // Clears both the connection and the binder, so the next retry binds from scratch.
        if (mRetryQuWANVpnServiceConnection != null) {
            mContext.get().unbindService(mRetryQuWANVpnServiceConnection);
            mRetryQuWANVpnServiceConnection = null;
            mQthServiceBinder = null;
        }
    }

    /**
     * Keeps the profile until the bind completes; onServiceConnected caches the binder in the
     * outer field and then retries unless the VPN is already active.
     */
    private class RetryQuWANVpnServiceConnection implements ServiceConnection {
        private final QthVpnProfile mProfile;
        public RetryQuWANVpnServiceConnection(QthVpnProfile profile) {
            mProfile = profile;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mQthServiceBinder = (QthVpnService.QthServiceBinder)service;
            if (!mQthServiceBinder.isVpnActive()) {
                mQthServiceBinder.retryQuWANVpn(mProfile);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
