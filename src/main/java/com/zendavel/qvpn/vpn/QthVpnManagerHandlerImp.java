/*
 * Adds the QTH-specific callbacks to the base VPN handler. Retry events and a successful
 * outgoing-interface change become status broadcasts under "type_status", and a successful IP
 * assignment is logged. One SetOutgoingInterfaceActivityUtils is created lazily, reused for every
 * interface request, and told to unbind on each disconnection.
 */
package com.zendavel.qvpn.vpn;

import android.content.Context;
import android.content.Intent;

import com.zendavel.qth.SetOutgoingInterfaceActivityUtils;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.Serializable;

public class QthVpnManagerHandlerImp extends VpnManagerHandlerImp implements QthVpnManagerHandler {
    /**
     * Stays non-null after onVpnDisconnected unbinds it, so later requests reuse the same object.
     */
    private SetOutgoingInterfaceActivityUtils mSetOutgoingInterfaceActivityUtils;

    public QthVpnManagerHandlerImp(Context context) {
        super(context);
    }

    @Override
    public void onVpnConnectionRetry(ErrorInfo errorInfo) {
        if (isNotActive()) {
            return;
        }
        // The reconnect log entry records the entry's id and name and the session id before the
        // "vpn_connection_retry" status broadcast is sent.
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_15_RECONNECTING_TO_NAS, mVpnEntry.getId(), ConnectionInfo.getSessionId(), mVpnEntry.getName());
        Intent intent = new Intent();
        intent.putExtra("type_status", "vpn_connection_retry");
        sendVpnStatusBroadcast(intent);
    }

    @Override
    public void setOutGoingInterface(String outGoingInterface) {
        if (isNotActive()) {
            return;
        }
        // One utility is kept, so a new call releases the previous binding and onVpnDisconnected
        // unbinds the latest one.
        if (mSetOutgoingInterfaceActivityUtils == null) {
            mSetOutgoingInterfaceActivityUtils = new SetOutgoingInterfaceActivityUtils(mContext);
        }
        mSetOutgoingInterfaceActivityUtils.setOutGoingInterface(outGoingInterface);
    }

    @Override
    public void onOutGoingInterfaceResponse(boolean isSuccess) {
        QnapLog.i("onOutGoingInterfaceResponse: is success:" + isSuccess);
        // Failure is only logged; no broadcast is sent, so listeners hear nothing when the
        // interface cannot be set.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("type_status", "vpn_set_outgoing_interface_success");
            sendVpnStatusBroadcast(intent);
        }
    }

    @Override
    public void handleEventCallback(String action, Serializable value) {
        // Only "assign_ip" with a value whose text equals "SUCCESS" ignoring case is logged;
        // anything else is ignored.
        if (action.equals("assign_ip")) {
            if (value != null) {
                if (value.toString().equalsIgnoreCase("SUCCESS")) {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NAM_9_ASSIGNING_IP, mVpnEntry.getId(), ConnectionInfo.getSessionId());
                }
            }
        }
    }

    @Override
    public void onVpnDisconnected(ErrorInfo errorInfo, boolean isRetry, boolean isReconnection) {
        // The base disconnection handling runs first, then the interface binding is released.
        super.onVpnDisconnected(errorInfo, isRetry, isReconnection);
        if( mSetOutgoingInterfaceActivityUtils != null ){
            mSetOutgoingInterfaceActivityUtils.unbindQthService();
        }
    }

}
