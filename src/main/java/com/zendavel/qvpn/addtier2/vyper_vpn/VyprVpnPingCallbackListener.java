/*
 * Package-private receiver for a server ping: the resulting Server, or a string resource id on
 * error.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;

interface VyprVpnPingCallbackListener {
    void onReceivePingVyprVpnServers(Server data);

    void onErrorPingVyprVpnServers(int strId);
}
