/*
 * Relays the result of an edit-tunnel API call to an EditTier2TunnelListener. Success passes the
 * response model on as received, and failure passes the ErrorInfo on with no mapping.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class EditTierTwoTunnelCallback implements ApiCallResponseReceiver<ResEditTierTwoTunnelModel> {

    private EditTier2TunnelListener mEditTier2TunnelListener;

    /**
     * The listener is only stored here, and it is called on every response, so it must be non-null
     * before a reply arrives.
     */
    public EditTierTwoTunnelCallback(EditTier2TunnelListener editTier2TunnelListener) {
        mEditTier2TunnelListener = editTier2TunnelListener;
    }

    @Override
    public void onResponseSuccess(ResEditTierTwoTunnelModel editTierTwoTunnelModel) {
        mEditTier2TunnelListener.onResponseEditServerProfile(editTierTwoTunnelModel);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mEditTier2TunnelListener.onErrorEditServerProfile(errorInfo);
    }
}
