package com.zendavel.qvpn.vpn;

import android.content.IntentFilter;

import com.zendavel.qth.QthVpnProfile;

/**
 * Contract for one VPN type's client, parameterised by the handler type that receives its
 * callbacks.
 */
public interface VpnManager<T extends VpnManagerHandler> {

    /**
     * To register Vpn Connection notification to receive events
     * example:
     * <p>
     * vpnManager.getIntentFilterForBroadcast();
     *
     * @return filtered intent with type of Vpn
     * it could be custom on each vpn (SSL, IPSec, Tls..) it depends on implementation.
     */
    IntentFilter getIntentFilterForBroadcast();

    /**
     * To start Vpn connection
     *
     * @param remoteIP          NAS ip
     * @param remotePort        NAS port
     * @param PSK               VPN PSK
     * @param VPN_UserName      VPN username
     * @param VPN_Password      VPN password
     * @param CustomDNSServerIP custom DNS server ip  or null
     * @param isQuWanVpn        true if VPN type is quick bridge else false
     */
    void startVpnConnection(final String remoteIP,
                            final int remotePort,
                            final String PSK,
                            final String VPN_UserName,
                            String VPN_Password,
                            String CustomDNSServerIP,
                            boolean isQuWanVpn,
                            boolean isForegroundServiceStart);

    /**
     * To retry QuWAN VPN connection
     *
     * @param profile        retry connection profile
     */
    void retryQuWANVpnConnection(QthVpnProfile profile);

    /**
     * Case Vpn is destroyed but not disconnected in background(ie., app forcefully killed)
     * our service may still connected, we need to notify to deregister resources
     */
    void onVpnHandlerDestroyed();

    /**
     * To stop Vpn connection
     * Called to disconnect or to unregister the Broadcast receiver upon successful
     * connection.
     */
    void stopVpn();

    /**
     * @return if vpn is connected or not
     */
    boolean isConnected();

    /**
     * To stop QThLib setup
     * The VPN might be in middle of establishing VPN in its worker threads.
     * We need to notify QthLib to exit
     */
    void stopVpnSetup();

    /**
     * calling this API in retry connection.
     */
    void cancelVpnSetup();

    /**
     *
     *  calling this API to check if vpn setup is cancelled.
     *
     */
    boolean isVpnSetupCancelled();

    /**
     * Setting outgoing interface
     *
     * @param outGoingInterface interface name
     */
    void setOutGoingInterface(String outGoingInterface);

    /**
     * This API is used to inform if user wants to cancel retry connection
     */
    void cancelRetry();


    /**
     * Starts delivering the broadcasts matched by getIntentFilterForBroadcast. QthVpnManager
     * releases its receiver on a final disconnection or a failed disconnection.
     */
    void registerStatusBroadcast();

    /**
     * Must do nothing when no receiver is registered, because QthVpnManager calls it from several
     * paths.
     */
    void unregisterStatusBroadcast();

    /**
     * Ends the binding made for a QuWAN retry. Does nothing if there is none, and the next retry
     * binds again.
     */
    void unbindRetryQuWANVpnServiceConnection();
}
