package com.zendavel.qvpn.addtier2.vyper_vpn;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;

/**
 * Listener interface for selecting a VYPR VPN server
 */

public interface VyprVpnSelectListener {
    /**
     * Called when a VYPR VPN server is selected
     * @param server Server object representing the selected VYPR VPN server
     */
    void onSelectVyprVpnServer(Server server);
}
