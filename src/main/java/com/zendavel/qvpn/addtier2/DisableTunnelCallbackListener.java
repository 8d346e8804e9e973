/*
 * Final outcome of disabling a tunnel, reported by DisableTunnelManager after any polling: success
 * with the response and the row model, or an error.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface DisableTunnelCallbackListener {
    void onDisableTunnel(ResEnableDisableTierTwoTunnelModel response,
                         AvailableNetworkListModel model);
    void onErrorDisablingTunnel(ErrorInfo errorInfo);
}
