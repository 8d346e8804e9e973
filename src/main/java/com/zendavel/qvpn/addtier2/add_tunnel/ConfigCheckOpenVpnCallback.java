/*
 * Turns the generic API outcome of an OpenVPN configuration check into ConfigCheckOpenVpnListener
 * calls. The request object and edit-mode flag given at construction are handed back with the
 * result, so the listener knows which request and mode it belongs to. Success passes the response,
 * request and flag; failure passes the error and flag.
 */
package com.zendavel.qvpn.addtier2.add_tunnel;

import com.zendavel.qvpn.api.nas.openvpn.config_check.ResConfigCheckOpenVpnModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

/**
 * This class is used as a callback for OpenVPN configuration check.
 *
 */

public class ConfigCheckOpenVpnCallback<T> implements ApiCallResponseReceiver<ResConfigCheckOpenVpnModel> {
    /**
     * Called on every outcome, so it must not be null.
     */
    private ConfigCheckOpenVpnListener<T> mConfigCheckOpenVpnListener;
    private final boolean mIsInEditMode;
    private T mReqModel;

    public ConfigCheckOpenVpnCallback(ConfigCheckOpenVpnListener<T> listener, T reqModel,
                                      boolean isInEditMode) {
        this.mConfigCheckOpenVpnListener = listener;
        mReqModel = reqModel;
        mIsInEditMode = isInEditMode;
    }

    @Override
    public void onResponseSuccess(ResConfigCheckOpenVpnModel object) {
        mConfigCheckOpenVpnListener.onSuccessUploadFile(object, mReqModel, mIsInEditMode);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mConfigCheckOpenVpnListener.onErrorUploadFile(errorInfo, mIsInEditMode);
    }
}
