/*
 * Reports the final outcome of enabling a tunnel, either success or an error with a string
 * resource id, and echoes the edit-mode flag the manager was built with.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface EnableTunnelCallbackListener {
    void onEnabledTunnel(ResEnableDisableTierTwoTunnelModel enableTierTwoTunnelApiModel, boolean isEditMode);

    void onErrorEnablingTunnel(ErrorInfo errorInfo, int errorMessageResourceId, boolean isEditMode);

}
