/*
 * Receives the outcome of an OpenVPN configuration check; success also returns the original
 * request, and both outcomes carry the edit-mode flag.
 */
package com.zendavel.qvpn.addtier2.add_tunnel;

import com.zendavel.qvpn.api.nas.openvpn.config_check.ResConfigCheckOpenVpnModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface ConfigCheckOpenVpnListener<T> {
    void onSuccessUploadFile(ResConfigCheckOpenVpnModel data, T req, boolean isInEditMode);
    void onErrorUploadFile(ErrorInfo errorInfo, boolean isInEditMode);
}
