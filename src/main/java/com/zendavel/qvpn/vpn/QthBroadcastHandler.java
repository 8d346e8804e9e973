package com.zendavel.qvpn.vpn;

import com.zendavel.qth.QThError;
import com.zendavel.qth.QthConnectionInfo;

import java.io.Serializable;

/**
 * Implemented by the code that reacts to connection events, which QthBroadcastReceiver dispatches
 * to.
 */
public interface QthBroadcastHandler {
    void handleConnectionBroadcast(QthConnectionInfo connectionInfo);
    /**
     * isRetrying comes from the KEY_IS_RETRYING extra and is false when that extra is absent.
     */
    void handleDisconnectionBroadcast(QthConnectionInfo connectionInfo, QThError error, boolean isRetrying);
    void handleErrorBroadcast(QThError error, String failedRequestAction);
    /**
     * extras is null for retry and set-interface events.
     */
    void handleOtherBroadcast(String action, Serializable extras);
}
