/*
 * Receives config import results; on success the listener also gets back the edit-mode flag that
 * was set on the callback.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.openvpn.config_import.ResConfigImportOpenVpnModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface ConfigImportOpenVpnListener {
    void onSuccessConfigImport(ResConfigImportOpenVpnModel responseData, boolean isInEditMode);
    void onErrorConfigImport(ErrorInfo errorInfo);
}
