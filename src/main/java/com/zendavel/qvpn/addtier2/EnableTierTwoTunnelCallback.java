/*
 * Adapts an enable-tunnel API call to EnableTier2TunnelListener. Success passes the response model
 * through. Failure pairs the ErrorInfo with a string resource id that ErrorResolver chooses.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class EnableTierTwoTunnelCallback implements ApiCallResponseReceiver<ResEnableDisableTierTwoTunnelModel> {

    private EnableTier2TunnelListener mEnableTier2TunnelListener;

    public EnableTierTwoTunnelCallback(EnableTier2TunnelListener enableTier2TunnelListener) {
        mEnableTier2TunnelListener = enableTier2TunnelListener;
    }

    @Override
    public void onResponseSuccess(ResEnableDisableTierTwoTunnelModel model) {
        mEnableTier2TunnelListener.onResponseEnableTunnel(model);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        int errorMessageResourceId = ErrorResolver.newInstance().resolve(errorInfo);
        // ErrorResolver's generic message is replaced by the enabling-tunnel message, and any
        // other resolved id is passed on unchanged.
        if (errorMessageResourceId == R.string.some_error_occurred) {
            errorMessageResourceId = R.string.err_16_enabling_tunnel;
        }
        mEnableTier2TunnelListener.onErrorEnableTunnel(errorInfo, errorMessageResourceId);
    }
}
