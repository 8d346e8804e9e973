/*
 * Turns each status broadcast into an onVpnConnectionStatusUpdated call on the listener, passing
 * along the NAS entry, login model and handler fixed at construction. A null intent, a finishing
 * Activity context, or a status that names no ConnectionStatus constant causes the broadcast to be
 * dropped.
 */
package com.zendavel.qvpn.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.openvpn.core.ConnectionStatus;
import com.zendavel.storage.database.tables.NasEntry;

public class OpenVpnStatusReceiver extends BroadcastReceiver {
    private final OpenVpnBroadcastListener mListener;
    private final VpnManagerHandler mVpnManagerHandler;
    private final NasEntry mNasEntry;
    private final ResNasLoginModel mResNasLoginModel;

    /**
     * These values never change after construction and are passed back unchanged with every
     * status.
     */
    public OpenVpnStatusReceiver(@NonNull NasEntry nasEntry,
                                 @NonNull ResNasLoginModel resNasLoginModel,
                                 @NonNull VpnManagerHandler vpnManagerHandler,
                                 @NonNull OpenVpnBroadcastListener openVpnBroadcastListener) {
        mListener = openVpnBroadcastListener;
        mVpnManagerHandler = vpnManagerHandler;
        mNasEntry = nasEntry;
        mResNasLoginModel = resNasLoginModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Once the Activity is finishing, status updates are no longer forwarded.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        ConnectionStatus connectionStatus = null;
        String stringConnectionStatus = intent.getStringExtra("status");
        // A name that matches no ConnectionStatus constant throws IllegalArgumentException, which
        // leaves connectionStatus null so the broadcast is ignored.
        try {
            connectionStatus = ConnectionStatus.valueOf(stringConnectionStatus);
        } catch (IllegalArgumentException ignored) {
        }
        if (connectionStatus == null) {
            return;
        }
        String detailStatus = intent.getStringExtra("detailstatus");
        // The "UNKNOWN" default keeps detailStatus non-null for the @NonNull listener parameter,
        // which OpenVpnManager compares with equals.
        if(detailStatus==null){
            detailStatus="UNKNOWN";
        }
        mListener.onVpnConnectionStatusUpdated(mVpnManagerHandler, mNasEntry, mResNasLoginModel, connectionStatus, detailStatus);
    }

}
