/*
 * Applies the same none, Wi-Fi and mobile classification and transition handling as the network
 * callback, driven here by CONNECTIVITY_CHANGE broadcasts. Each broadcast reads only the active
 * network, derives a type, and compares it with the stored previous type. Leaving a connected type
 * stops QTH and reports a disconnect, and entering one schedules a delayed reconnect to the last
 * connected entry.
 */
package com.zendavel.qvpn.settings.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Handler;

import com.zendavel.qth.StopQthActivityUtils;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.vpn.VpnMonitorService;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private Context mContext;
    private NetworkStatusListener mListener;
    /**
     * -1 marks that no broadcast has been handled yet, so the first one only records the type.
     */
    private int mPreNetworkType = -1;

    public NetworkChangeReceiver(Context context, NetworkStatusListener listener) {
        // Keeps the context exactly as passed. It is later used for the QTH stop, preference reads
        // and the foreground service start.
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active default network is considered. A connected network that is neither
            // Wi-Fi nor mobile stays at type 0, the same as no network.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            int netWorkType = 0;
            if (networkInfo != null && networkInfo.isConnected()) {

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    QnapLog.e("NetworkChangeReceiver onReceive Wi-Fi");
                    netWorkType = 1;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    QnapLog.e("NetworkChangeReceiver onReceive mobile");
                    netWorkType = 2;
                }
            } else {
                QnapLog.e("NetworkChangeReceiver onReceive no network");
            }


            // Example transitions: 2 to 1 reports a disconnect and schedules a reconnect, 0 to 2
            // only schedules one, 1 to 0 only reports the disconnect.
            if (mPreNetworkType != -1 && mPreNetworkType != netWorkType) {
                if (mPreNetworkType != 0) {
                    new StopQthActivityUtils(mContext,false, true).stop();
                    mListener.onNetworkDisconnected();
                }

                if (netWorkType != 0) {
                    createVpnToLastProfileWithDelay();
                }
            }

            mPreNetworkType = netWorkType;
        }
    }

    private int getLastConnectedEntryId() {
        return SharedPrefManager.getPreferenceValue(mContext, "PREFERENCE_LAST_CONNECTED_NAS_ID", -1);
    }

    private void startVpnMonitorService(Intent intent) {
        mContext.startForegroundService(intent);
    }

    private void createVpnToLastProfile() {
        int entryId = getLastConnectedEntryId();
        // The check runs 1500 ms after the change. The listener is told of a connection even when
        // VPN permission is missing and no service starts.
        if (entryId != -1 && !ConnectionInfo.isEntryConnected()) {
            Intent prepare = VpnService.prepare(mContext);
            if(prepare == null) {
                startVpnMonitorService(VpnMonitorService.createRetryVpnNetworkChangeIntent(mContext, entryId));
            }
            mListener.onNetworkConnected();
        }
    }

    private void createVpnToLastProfileWithDelay() {
        // The Handler is bound to the Looper of the thread running onReceive.
        new Handler().postDelayed(this::createVpnToLastProfile, 1500L);
    }

}
