/*
 * Receives the outcome of an edit tier-two tunnel request: the parsed response on success, or the
 * error info on failure.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface EditTier2TunnelListener {
    void onResponseEditServerProfile(ResEditTierTwoTunnelModel response);
    void onErrorEditServerProfile(ErrorInfo errorInfo);
}
