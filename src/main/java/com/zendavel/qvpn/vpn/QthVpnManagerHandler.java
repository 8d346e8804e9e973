package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.Serializable;

/**
 * Adds the outgoing-interface, retry and event callbacks that QthVpnManager uses on top of the
 * generic handler.
 */
public interface QthVpnManagerHandler extends VpnManagerHandler {

    /**
     * This API is used to inform the result of setting the outgoing interface.
     *
     * @param isSuccess whether the outgoing interface was set
     */
    void onOutGoingInterfaceResponse(boolean isSuccess);

    /**
     * This API is used to inform VPN retry connection event.
     *
     * @param errorInfo includes error information {@link ErrorInfo}
     */
    void onVpnConnectionRetry(ErrorInfo errorInfo);

    /**
     * This API is used to set Outgoing interface.
     *
     * @param outGoingInterface interface name.
     */
    void setOutGoingInterface(String outGoingInterface);

    /**
     * Receives "assign_ip" events. QthVpnManager forwards them only when the value reads
     * "SUCCESS", ignoring case.
     */
    void handleEventCallback(String action, Serializable value);

}
