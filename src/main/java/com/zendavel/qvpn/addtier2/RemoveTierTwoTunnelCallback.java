/*
 * Turns the response of the tunnel removal API call into exactly one listener call. A reply whose
 * error code is 0 reports success, and any other outcome goes to onErrorRemoveTunnel.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.tier_two.remove_tunnel.ResRemoveTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

class RemoveTierTwoTunnelCallback implements ApiCallResponseReceiver<ResRemoveTierTwoTunnelModel> {

    private RemoveTier2TunnelListener mRemoveTier2TunnelListener;

    public RemoveTierTwoTunnelCallback(RemoveTier2TunnelListener removeTier2TunnelListener) {
        mRemoveTier2TunnelListener = removeTier2TunnelListener;
    }

    @Override
    public void onResponseSuccess(ResRemoveTierTwoTunnelModel resRemoveTierTwoTunnelModel) {
        // Any nonzero code, e.g. 3, is replaced by the same fixed message resource, so the code
        // itself is not passed on.
        if (resRemoveTierTwoTunnelModel.getError() == 0) {
            mRemoveTier2TunnelListener.onResponseRemoveTunnel();
        } else {
            mRemoveTier2TunnelListener.onErrorRemoveTunnel(ErrorInfo.newInstance(R.string.err_19_removing_tunnels));
        }
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        // A failed call forwards its ErrorInfo unchanged, unlike the nonzero-code case above.
        mRemoveTier2TunnelListener.onErrorRemoveTunnel(errorInfo);
    }
}
