/*
 * Receives the adapters result paired with the earlier tunnels result, or the tunnels result with
 * the error when fetching the adapters fails.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ResTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

interface TierTwoAdaptersListener {
    void onReceiveTier2Adapters(ResTierTwoAdaptersModel resTierTwoAdaptersModel, ResTierTwoTunnelsModel resTierTwoTunnelsModel);
    void onErrorTier2Adapters(ResTierTwoTunnelsModel resTierTwoTunnelsModel, ErrorInfo errorInfo);
}
