/*
 * Receives the result of the adapters API call and hands it to TierTwoAdaptersListener together
 * with the tunnels model given at construction, so the listener gets both results in one call. A
 * failure passes that same tunnels model along with the error.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ResTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

class TierTwoAdaptersCallback implements ApiCallResponseReceiver<ResTierTwoAdaptersModel> {

    private TierTwoAdaptersListener mTierTwoAdaptersListener;
    /**
     * Tunnels result obtained before this call; it is held here only to be passed back with the
     * adapters outcome.
     */
    private ResTierTwoTunnelsModel mResTierTwoTunnelsModel;
    public TierTwoAdaptersCallback(TierTwoAdaptersListener tierTwoAdaptersListener,
                                      ResTierTwoTunnelsModel resTierTwoTunnelsModel){
        mTierTwoAdaptersListener = tierTwoAdaptersListener;
        mResTierTwoTunnelsModel = resTierTwoTunnelsModel;
    }

    @Override
    public void onResponseSuccess(ResTierTwoAdaptersModel response) {
        mTierTwoAdaptersListener.onReceiveTier2Adapters(response, mResTierTwoTunnelsModel);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mTierTwoAdaptersListener.onErrorTier2Adapters(mResTierTwoTunnelsModel, errorInfo);
    }
}
