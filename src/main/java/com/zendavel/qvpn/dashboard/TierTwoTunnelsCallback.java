/*
 * Adapts the result of the tier two tunnels API call to a TierTwoTunnelsListener, passing on the
 * parsed response on success and the error details on failure.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class TierTwoTunnelsCallback implements ApiCallResponseReceiver<ResTierTwoTunnelsModel> {

    /**
     * Must be non-null, because both callbacks call it without a check.
     */
    private TierTwoTunnelsListener mTierTwoTunnelsListener;

    public TierTwoTunnelsCallback(TierTwoTunnelsListener listener) {
        this.mTierTwoTunnelsListener = listener;
    }

    @Override
    public void onResponseSuccess(ResTierTwoTunnelsModel resTierTwoTunnelsModel) {
        mTierTwoTunnelsListener.onReceiveTier2Tunnels(resTierTwoTunnelsModel);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mTierTwoTunnelsListener.onErrorTier2Tunnels(errorInfo);
    }
}
