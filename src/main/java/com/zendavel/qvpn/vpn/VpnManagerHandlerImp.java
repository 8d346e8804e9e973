/*
 * Turns VPN connect and disconnect events into app-wide effects: it writes connection log entries,
 * updates the shared ConnectionInfo state, shows status notifications, records the last connected
 * entry and sends local broadcasts under ACTION_VPN_STATUS_UPDATE, which
 * VpnStatusBroadcastReceiver unpacks. setVpnEntry must run before the connect callbacks, because
 * both callbacks read the entry's id and name. The two failure callbacks route into
 * onVpnDisconnected with retry off, so a session's end goes through that one method. A keepRetry
 * flag is set on a retrying disconnect and cleared on connect; it keeps a run of retries from
 * resending the disconnect broadcast.
 */
package com.zendavel.qvpn.vpn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavel.qth.QThError;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.ConnectionInfoBroadcast;
import com.zendavel.qvpn.dashboard.ConnectionLogUtils;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public abstract class VpnManagerHandlerImp implements VpnManagerHandler{

    // for local broadcast
    public static final String ACTION_VPN_STATUS_UPDATE = "vpn_status_update";
    public static final String TYPE_VPN_CONNECTED = "vpn_connected";
    public static final String TYPE_VPN_DISCONNECTED = "vpn_disconnected";
    public static final String TYPE_VPN_SET_OUTGOING_INTERFACE_SUCCESS = "vpn_set_outgoing_interface_success";
    public static final String TYPE_VPN_CONNECTION_RETRY = "vpn_connection_retry";
    public static final String KEY_SERVER_IP = "server_ip";
    public static final String KEY_TYPE_STATUS = "type_status";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ERROR_CODE = "error_info";
    public static final String KEY_IS_RETRYING = "is_retrying";
    public static final String KEY_IS_RECONNECTION = "is_reconnection";

    /**
     * Sent with no extras: register after a connection succeeds, and unregister when a disconnect
     * will not be retried.
     */
    public static final String ACTION_REGISTER_NETWORK_CHANGE = "register_network_change";
    public static final String ACTION_UNREGISTER_NETWORK_CHANGE = "unregister_network_change";

    /**
     * True while a retrying disconnect is in progress; it makes onVpnDisconnected skip state
     * clearing and the broadcast on later retries, and a successful connect resets it.
     */
    private boolean keepRetry = false;
    protected Context mContext;

    private LocalBroadcastManager mBroadcastManager;
    protected VpnEntry mVpnEntry;

    public VpnManagerHandlerImp(Context context) {
        this.mContext = context;
        this.mBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public boolean isNotActive() {
        // The callbacks below return at once when no context is held.
        return mContext == null;
    }

    @Override
    public void setVpnEntry(VpnEntry vpnEntry) {
        QnapLog.i("set VpnEntry");
        this.mVpnEntry = vpnEntry;
    }

    @Override
    public void onVpnConnected(String clientIP, String serverIP, String[] tunnelIP, boolean isReconnect) {
        if(isNotActive()) {
            return;
        }
        QnapLog.i("client IP:" + (clientIP == null ? "" : clientIP));
        QnapLog.i("server IP:" + (serverIP == null ? "" : serverIP));

        // A reconnect logs only the entry name; a first connection also logs the client address
        // and the tunnel addresses joined with commas.
        if (isReconnect) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_16_RECONNECT_SUCCESS, mVpnEntry.getId(), ConnectionInfo.getSessionId(), new String[]{mVpnEntry.getName()});
        } else {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_12_CONNECT_SUCCESS, mVpnEntry.getId(), ConnectionInfo.getSessionId(), ConnectionLogUtils.prepareArgsForConnected(mContext, mVpnEntry, clientIP, TextUtils.join(",", tunnelIP)));
        }

        sendNetworkChangeBroadcast(ACTION_REGISTER_NETWORK_CHANGE);

        // Session state is filled before the notification and broadcasts, so listeners reading
        // ConnectionInfo see this entry; the disconnect error left by an earlier failure is
        // cleared here.
        ConnectionInfo.getInstance()
                .setTimeOfConnection(System.currentTimeMillis())
                .setEntryId(mVpnEntry.getId())
                .setTierOneTunnelIp(serverIP)
                .setTier1CountryCode(mVpnEntry.getCountryCode())
                .setTier1CountryName(mVpnEntry.getCountryName())
                .setDisconnectError(null)
                .setDisconnectErrorCode("");
        //also send broadcast
        NotificationsHelper.showNotificationFor(QthConnectionStatus.CONNECTED,
                mContext,
                mVpnEntry.getId());

        ConnectionInfoBroadcast.sendBroadcastForConnected(mContext, mVpnEntry.getId());
        setLastConnectedEntryInSharedPref(mVpnEntry);
        VpnEntryDbManager.updateLastConnected(mVpnEntry);
        // A successful connect ends any retry run, so the next retrying disconnect broadcasts
        // again.
        this.keepRetry = false;
        Intent i = new Intent();
        i.putExtra(KEY_TYPE_STATUS, TYPE_VPN_CONNECTED);
        i.putExtra(KEY_SERVER_IP, serverIP);
        i.putExtra(KEY_IS_RECONNECTION, isReconnect);
        sendVpnStatusBroadcast(i);
    }

    @Override
    public void onVpnDisconnected(ErrorInfo ei, boolean doRetry, boolean isReconnect) {
        if(isNotActive()) {
            return;
        }
        // No error means a requested disconnect. Otherwise the log records a reconnect failure, an
        // error before connecting, or an error after connecting; the last is split by whether the
        // QThError code is the outgoing interface failure. Other error codes write no log entry.
        if(ei == null) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_18_DISCONNECT_SUCCESS, mVpnEntry.getId(),
                    ConnectionInfo.getSessionId(), ConnectionLogUtils.prepareArgsForDisconnected(mContext, mVpnEntry, ConnectionInfo.getTimeOfConnection()));
        }else {
            if(isReconnect){
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_17_RECONNECT_FAILED, mVpnEntry.getId(), ConnectionInfo.getSessionId(), new String[]{mVpnEntry.getName()});
            }else if(ei.getErrorCode().equalsIgnoreCase("QTH_ERROR_BEFORE_CONNECTED")){
                try {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_7_ERR_VPN_CONN, mVpnEntry.getId(), ConnectionInfo.getSessionId(), new String[0]);
                }catch(Exception e){
                    e.printStackTrace();
                }

        }else if(ei.getErrorCode().equalsIgnoreCase("QTH_ERROR_AFTER_CONNECTED")){

            Object e = ei.getError();
            if ((e != null) && (e instanceof QThError) && (((QThError)e).getCode() == QThError.Code.E_SET_OUTGOING_INTERFACE_FAILED)) {
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_11_ERR_OG_NW, mVpnEntry.getId(), ConnectionInfo.getSessionId(), new String[0]);

            } else {
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_14_UNEXPECTED_DISCONNECT, mVpnEntry.getId(), ConnectionInfo.getSessionId(), new String[]{mVpnEntry.getName()});
            }
        }
    }
        // Without retry the session is over: network watching stops, and the foreground state is
        // dropped when the context is the monitor service. The DISCONNECTED notification appears
        // only if ConnectionInfo still reports a connected entry, which is read here before
        // clearAll wipes it.
        if (!doRetry) {//not do retry
            sendNetworkChangeBroadcast(ACTION_UNREGISTER_NETWORK_CHANGE);
            if (mContext instanceof VpnMonitorService) {
                ((VpnMonitorService) mContext).stopServiceForeground();
            }
            if (ConnectionInfo.isEntryConnected()) {
                NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTED, mContext, mVpnEntry.getId());
            }
        } else {
            NotificationsHelper.showNotificationFor(QthConnectionStatus.CONNECTING, mContext, mVpnEntry.getId());
        }
        //check if continuously retry, the retry broadcast only send once
        if (doRetry && this.keepRetry) {
            // For example, the first retrying disconnect finds keepRetry false, goes on and sets
            // it true. A second retrying one returns here after the CONNECTING notification and
            // leaves ConnectionInfo and listeners untouched. A later non-retrying one passes and
            // resets the flag.
            return;
        }
        this.keepRetry = doRetry;
        // State is wiped before the retry flag and error are stored, so those values survive into
        // the new state.
        ConnectionInfo.clearAll();
        ConnectionInfo.getInstance().setRetryConnection(doRetry);
        if (ei != null) {
            ConnectionInfo.getInstance()
                    .setDisconnectError(ei.getError())
                    .setDisconnectErrorCode(ei.getErrorCode());
        }
       //also send broadcast
        if (mVpnEntry != null && mVpnEntry.isValid()) {
            ConnectionInfoBroadcast.sendBroadcastForDisconnected(mContext, mVpnEntry.getId());
        }
        // The error extras are set only when an ErrorInfo exists, so receivers then read null for
        // both.
        Intent i = new Intent();
        i.putExtra(KEY_TYPE_STATUS, TYPE_VPN_DISCONNECTED);
        if (ei != null) {
            i.putExtra(KEY_ERROR, ei.getError());
            i.putExtra(KEY_ERROR_CODE, ei.getErrorCode());
        }
        i.putExtra(KEY_IS_RETRYING, doRetry);
        i.putExtra(KEY_IS_RECONNECTION, isReconnect);
        sendVpnStatusBroadcast(i);
    }

    @Override
    public void onVpnConnectionFailed(ErrorInfo ei) {
        // Connection and disconnection failures both end the session with no retry and report the
        // event as a first-time one, not a reconnect.
        onVpnDisconnected(ei, false,false);
    }

    @Override
    public void onVpnDisconnectionFailed(ErrorInfo ei) {
        onVpnDisconnected(ei, false,false);
    }

    protected void sendVpnStatusBroadcast(Intent i) {
        // The action must match the one VpnStatusBroadcastReceiver checks; the broadcast stays
        // inside the app process.
        i.setAction(ACTION_VPN_STATUS_UPDATE);
        this.mBroadcastManager.sendBroadcast(i);
    }

    private void sendNetworkChangeBroadcast(String action) {
        Intent i = new Intent();
        i.setAction(action);
        this.mBroadcastManager.sendBroadcast(i);
    }

    private void setLastConnectedEntryInSharedPref(VpnEntry vpnEntry) {
        SharedPrefManager.setPreferenceValue
                (mContext, "PREFERENCE_LAST_CONNECTED_NAS_ID", vpnEntry.getId());
    }
}
