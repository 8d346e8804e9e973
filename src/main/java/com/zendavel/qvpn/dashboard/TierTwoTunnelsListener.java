/*
 * Receiver for a tier two tunnel query, with one method for the returned tunnels and one for the
 * error.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface TierTwoTunnelsListener {
    void onReceiveTier2Tunnels(ResTierTwoTunnelsModel resTierTwoTunnelsModel);

    void onErrorTier2Tunnels(ErrorInfo errorInfo);
}
