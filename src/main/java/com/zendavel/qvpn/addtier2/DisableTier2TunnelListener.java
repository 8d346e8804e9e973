/*
 * Receives the outcome of one disable-tunnel request: on success the row model the request was
 * made for, on failure only the error.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface DisableTier2TunnelListener {
    void onResponseDisableTunnel(ResEnableDisableTierTwoTunnelModel response, AvailableNetworkListModel model);
    void onErrorDisableTunnel(ErrorInfo errorInfo);

}
