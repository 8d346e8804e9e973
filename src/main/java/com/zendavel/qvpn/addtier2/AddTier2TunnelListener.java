/*
 * Callback contract for the result of adding or editing a tier-two tunnel, each call carrying
 * whether edit mode applied.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface AddTier2TunnelListener {
    void onResponseAddServerProfile(ResEditTierTwoTunnelModel model, boolean inEditMode);

    void onErrorAddServerProfile(ErrorInfo errorInfo, boolean inEditMode);
}
