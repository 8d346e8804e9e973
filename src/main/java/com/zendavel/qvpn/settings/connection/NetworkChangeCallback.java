/*
 * Tracks validated Wi-Fi and cellular networks reported by ConnectivityManager callbacks and
 * classifies current connectivity as 0 for none, 1 for Wi-Fi or 2 for mobile.
 * onCapabilitiesChanged and onLost keep two lists of networks, and each change to them calls
 * handleNetworkType, which rescans all networks and compares the result with the previous type.
 * Leaving a connected type stops the QTH activity and reports a disconnect to the listener.
 * Entering a connected type schedules a VPN reconnect to the last connected entry 1.5 seconds
 * later. The first evaluation only records the type.
 */
package com.zendavel.qvpn.settings.connection;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Handler;

import com.zendavel.qth.StopQthActivityUtils;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.vpn.VpnMonitorService;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.util.ArrayList;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    private Context mContext;
    private NetworkStatusListener mListener;
    private ConnectivityManager mConnectivityManager;
    private ArrayList<Network> mWifiList = new ArrayList<>();
    private ArrayList<Network> mCellularList = new ArrayList<>();

    /**
     * -1 means no evaluation has run yet, so the first handleNetworkType call only stores the type
     * and triggers neither a stop nor a reconnect.
     */
    private int mPreNetworkType = -1;

    public NetworkChangeCallback(Context context, NetworkStatusListener listener) {
        // Holds the application context rather than the caller's, since it is used later for the
        // delayed reconnect and the foreground service start.
        mContext = context.getApplicationContext();
        mListener = listener;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        QnapLog.e("NetworkChangeCallback onAvailable " + network.toString());
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        QnapLog.e("NetworkChangeCallback onLost " + network.toString());
        // onCapabilitiesChanged adds a network to at most one list, checking Wi-Fi first, so the
        // cellular list is only searched when the Wi-Fi removal finds nothing. A lost network that
        // was in neither list still triggers a re-evaluation.
        if(!mWifiList.remove(network)) {
            mCellularList.remove(network);
        }
        handleNetworkType();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Capability callbacks repeat for the same network. The contains checks make only the
        // first validated report per network re-evaluate, as handleNetworkType counts only
        // validated networks. Networks with neither transport are ignored here.
        boolean validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            if (validated && !mWifiList.contains(network)) {
                mWifiList.add(network);
                QnapLog.e("NetworkChangeCallback onCapabilitiesChanged wifi " + network.toString());
                handleNetworkType();
            }
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            if (validated && !mCellularList.contains((network))) {
                mCellularList.add(network);
                QnapLog.e("NetworkChangeCallback onCapabilitiesChanged mobile " + network.toString());
                handleNetworkType();
            }
        }
    }

    private void handleNetworkType() {
        // The type comes from ConnectivityManager's full network list, not from the two lists,
        // which only decide whether to scan at all. Wi-Fi wins over mobile in either order: with
        // [cellular, wifi] the type goes 2 then 1, and with [wifi, cellular] it stays 1 because
        // the cellular branch skips when the type is already 1.
        int netWorkType=0;
        if(mWifiList.isEmpty() && mCellularList.isEmpty()) {
            netWorkType=0;
        } else{
            Network[] networks = mConnectivityManager.getAllNetworks();
            for(Network network: networks) {
                NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);
                // Capabilities can be null for a network that vanished after getAllNetworks
                // returned, so such entries are skipped.
                if(capabilities != null) {
                    if(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        // VPN networks are logged but never change the type, so an active tunnel
                        // is not mistaken for the underlying link.
                        if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            QnapLog.e("NetworkChangeCallback handleNetworkType vpn");
                        } else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            QnapLog.e("NetworkChangeCallback handleNetworkType wifi");
                            netWorkType = 1;
                        } else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            QnapLog.e("NetworkChangeCallback handleNetworkType mobile");
                            if(netWorkType != 1) {
                                netWorkType = 2;
                            }
                        }
                    }
                }
            }
        }

        // Transitions, for example: 1 to 2 stops QTH, reports a disconnect and schedules a
        // reconnect; 0 to 1 only schedules a reconnect; 2 to 0 only reports a disconnect; an
        // unchanged type does nothing.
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

    private int getLastConnectedEntryId() {
        return SharedPrefManager.getPreferenceValue(mContext, "PREFERENCE_LAST_CONNECTED_NAS_ID", -1);
    }

    private void startVpnMonitorService(Intent intent) {
        // startForegroundService needs API 26 or later, and the started service has to call
        // startForeground soon after starting.
        mContext.startForegroundService(intent);
    }

    private void createVpnToLastProfile() {
        int entryId = getLastConnectedEntryId();

        // Reconnects only when an entry id is stored and no entry is connected when the delayed
        // run fires. VpnService.prepare returns null once VPN permission is granted. Without that
        // permission no service starts, yet the listener still gets onNetworkConnected.
        if (entryId != -1 && !ConnectionInfo.isEntryConnected()) {
            Intent prepare = VpnService.prepare(mContext);
            if(prepare == null) {
                startVpnMonitorService(VpnMonitorService.createRetryVpnNetworkChangeIntent(mContext, entryId));
            }
            mListener.onNetworkConnected();
        }
    }

    private void createVpnToLastProfileWithDelay() {
        // The no-argument Handler posts to the current thread's Looper. Each transition posts its
        // own runnable and none is cancelled, so rapid changes can queue several reconnect checks.
        new Handler().postDelayed(this::createVpnToLastProfile, 1500L);
    }
}
