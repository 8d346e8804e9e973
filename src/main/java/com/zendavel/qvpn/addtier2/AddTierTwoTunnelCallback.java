/*
 * Adapts an API response receiver to AddTier2TunnelListener. A success passes on the tunnel
 * response model and a failure passes on the ErrorInfo. Both also pass the edit-mode flag fixed at
 * construction, so the listener can tell an add from an edit.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class AddTierTwoTunnelCallback implements ApiCallResponseReceiver<ResEditTierTwoTunnelModel> {
    private AddTier2TunnelListener mAddTier2TunnelListener;
    private final boolean mIsInEditMode;

    public AddTierTwoTunnelCallback(AddTier2TunnelListener listener,boolean isInEditMode) {
        mAddTier2TunnelListener = listener;
        mIsInEditMode= isInEditMode;
    }
    @Override
    public void onResponseSuccess(ResEditTierTwoTunnelModel responseModel) {
        mAddTier2TunnelListener.onResponseAddServerProfile(responseModel, mIsInEditMode);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mAddTier2TunnelListener.onErrorAddServerProfile(errorInfo, mIsInEditMode);
    }
}
