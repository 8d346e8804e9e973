/*
 * Callbacks the network monitors fire on connection loss and on reconnect attempts.
 */
package com.zendavel.qvpn.settings.connection;

public interface NetworkStatusListener {
    void onNetworkConnected();
    void onNetworkDisconnected();
}
