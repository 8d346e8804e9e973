/*
 * Receives the local status broadcasts built by VpnManagerHandlerImp and turns each one into a
 * single VpnStatusListener call, chosen by the type extra.
 */
package com.zendavel.qvpn.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavel.qvpn.dashboard.VpnStatusListener;

public class VpnStatusBroadcastReceiver extends BroadcastReceiver {

    private VpnStatusListener mListener;

    public VpnStatusBroadcastReceiver(VpnStatusListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action and type are compared ignoring case. An intent with another action or an unknown
        // type produces no call.
        if (intent.getAction().equalsIgnoreCase(VpnManagerHandlerImp.ACTION_VPN_STATUS_UPDATE)) {
            String typeStatus = intent.getStringExtra(VpnManagerHandlerImp.KEY_TYPE_STATUS);
            if(typeStatus.equalsIgnoreCase(VpnManagerHandlerImp.TYPE_VPN_CONNECTED)) {
                String serverIP = intent.getStringExtra(VpnManagerHandlerImp.KEY_SERVER_IP);
                // A missing boolean extra reads as false, so a sender that leaves it out reports a
                // first connection with no retry.
                boolean isReconnection = intent.getBooleanExtra(VpnManagerHandlerImp.KEY_IS_RECONNECTION,false);
                mListener.onVpnConnected(serverIP,isReconnection);
            } else if(typeStatus.equalsIgnoreCase(VpnManagerHandlerImp.TYPE_VPN_DISCONNECTED)) {
                // The error and the code are both null when the disconnect carried no ErrorInfo.
                Throwable t = (Throwable)intent.getParcelableExtra(VpnManagerHandlerImp.KEY_ERROR);
                String errorCode = intent.getStringExtra(VpnManagerHandlerImp.KEY_ERROR_CODE);
                boolean isRetrying = intent.getBooleanExtra(VpnManagerHandlerImp.KEY_IS_RETRYING, false);
                boolean isReconnection = intent.getBooleanExtra(VpnManagerHandlerImp.KEY_IS_RECONNECTION, false);
                mListener.onVpnDisconnected(t, errorCode, isRetrying, isReconnection);
            }else if(typeStatus.equalsIgnoreCase(VpnManagerHandlerImp.TYPE_VPN_CONNECTION_RETRY)) {
                mListener.onVpnConnectionRetry();
            }else if(typeStatus.equalsIgnoreCase(VpnManagerHandlerImp.TYPE_VPN_SET_OUTGOING_INTERFACE_SUCCESS)) {
                mListener.onVpnSetOutgoingInterfaceSuccess();
            }
        }
    }
}
