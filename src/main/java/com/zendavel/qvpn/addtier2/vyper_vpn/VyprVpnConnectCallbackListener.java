/*
 * Receives the outcome of the VyprVPN connect request: the reply model on success, or a string
 * resource id on error.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import com.zendavel.qvpn.api.nas.vypr_vpn.connect.ResVyprVpnConnectModel;

public interface VyprVpnConnectCallbackListener {

    void onSuccessVyprVpnConnect(ResVyprVpnConnectModel data);

    void onErrorVyprVpnConnect(int strId);
}
