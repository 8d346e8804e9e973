/*
 * Passes API response callbacks for a disable-tunnel request on to a DisableTier2TunnelListener.
 * The row model given at construction travels with the callback, so the success handler knows
 * which tunnel the response belongs to. On failure the model is not passed on.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

@SuppressWarnings("MissingSerialVersion")
public class DisableTierTwoTunnelCallback implements ApiCallResponseReceiver<ResEnableDisableTierTwoTunnelModel> {
    private DisableTier2TunnelListener mDisableTier2TunnelListener;
    private AvailableNetworkListModel mModel;

    public DisableTierTwoTunnelCallback(DisableTier2TunnelListener listener, AvailableNetworkListModel model) {
        this.mDisableTier2TunnelListener = listener;
        this.mModel = model;
    }

    public void onResponseSuccess(ResEnableDisableTierTwoTunnelModel response) {
        mDisableTier2TunnelListener.onResponseDisableTunnel(response, mModel);
    }

    public void onResponseFailed(ErrorInfo errorInfo) {
        mDisableTier2TunnelListener.onErrorDisableTunnel(errorInfo);
    }
}
