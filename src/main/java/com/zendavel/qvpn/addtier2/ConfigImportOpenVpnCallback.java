/*
 * Passes the API layer's response callbacks for an OpenVPN config import on to a
 * ConfigImportOpenVpnListener, adding the edit-mode flag fixed when the callback was built.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.openvpn.config_import.ResConfigImportOpenVpnModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

/**
 * Forwards the result of an OpenVPN config import request to the listener.
 */

@SuppressWarnings("MissingSerialVersion")
public class ConfigImportOpenVpnCallback implements ApiCallResponseReceiver<ResConfigImportOpenVpnModel> {
    private ConfigImportOpenVpnListener mConfigImportOpenVpnListener;
    /**
     * Fixed per request. It reaches the listener only on success, because onResponseFailed passes
     * on just the error.
     */
    private final boolean mIsInEditMode;

    public ConfigImportOpenVpnCallback(ConfigImportOpenVpnListener listener, boolean isInEditMode) {
        this.mConfigImportOpenVpnListener = listener;
        mIsInEditMode = isInEditMode;
    }

    public void onResponseSuccess(ResConfigImportOpenVpnModel response) {
        mConfigImportOpenVpnListener.onSuccessConfigImport(response, mIsInEditMode);
    }

    public void onResponseFailed(ErrorInfo errorInfo) {
        mConfigImportOpenVpnListener.onErrorConfigImport(errorInfo);
    }
}
