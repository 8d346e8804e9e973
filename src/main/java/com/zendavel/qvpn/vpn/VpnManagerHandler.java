package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.tables.VpnEntry;

/**
 * Callbacks a VpnManager uses to report connection events. QthVpnManager checks isNotActive before
 * most callbacks and drops the event when it returns true. onVpnConnected's isRetry receives the
 * connection info's isReconnection value.
 */
public interface VpnManagerHandler {
    /**
     * This API is used to set VpnEntry {@link VpnEntry} into vpn handler so that it can used on inform user where necessary.
     * @param vpnEntry
     */
    void setVpnEntry(VpnEntry vpnEntry);

    /**
     * This API is used to inform if user was currently paused or not.
     * @return  paused or not
     */
    boolean isNotActive();

    /**
     * This API is used to inform user when quth connection success to connect NAS,
     * when user receives this callback, it means the quth client is already running,
     * it's now running on VPN connected state
     *
     * @param clientIp
     * @param serverIp
     * @param dns
     * @param isRetry is retry connection or not
     */
    void onVpnConnected(String clientIp, String serverIp, String[] dns, boolean isRetry);

    /**
     * This API is used to handle vpn connection failure
     *
     * @param errorInfo {@link ErrorInfo}
     */
    void onVpnConnectionFailed(ErrorInfo errorInfo);

    /**
     * This API is used to inform when vpn was disconnected.
     * @param errorInfo       error info if any error or success
     * @param isRetry         to retry or not
     * @param isReconnection  is reconnection or not
     */
    void onVpnDisconnected(ErrorInfo errorInfo, boolean isRetry, boolean isReconnection);

    /**
     *  This API is used  to inform when vpn disconnection was failed.
     *
     * @param errorInfo error information {@link ErrorInfo}
     */
    void onVpnDisconnectionFailed(ErrorInfo errorInfo);
}
