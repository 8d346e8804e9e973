/*
 * Receives the outcome of one enable-tunnel request; on failure the int is a string resource id
 * for the message.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

interface EnableTier2TunnelListener {
    void onResponseEnableTunnel(ResEnableDisableTierTwoTunnelModel model);

    void onErrorEnableTunnel(ErrorInfo errorInfo, int string);
}
