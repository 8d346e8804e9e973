/*
 * Exposes a server's host name and display name to callers.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

public interface IServer {

    String getHostname();
    String getName();

}
