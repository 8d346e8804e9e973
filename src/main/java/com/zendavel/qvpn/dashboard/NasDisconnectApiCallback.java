/*
 * Turns the result of the local NAS disconnect API call into a NasLocalDisconnectListener call.
 * The forceStop flag, fixed when the callback is built, goes along with both the success model and
 * the error code.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.disconnect_tier1.ResNasDisconnectModel;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

/**
 *
 * call after finished the API call for disconnecting a local Nas.
 */

class NasDisconnectApiCallback implements ApiCallResponseReceiver<ResNasDisconnectModel> {

    private final boolean mForceStop;
    private NasLocalDisconnectListener mListener;

    NasDisconnectApiCallback(NasLocalDisconnectListener listener, boolean forceStop) {
        mListener = listener;
        mForceStop = forceStop;
    }

    @Override
    public void onResponseSuccess(ResNasDisconnectModel readResult) {
        QnapLog.i("onResponseSuccess called");
        mListener.onDisconnectLocalNas(readResult, mForceStop);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        QnapLog.i("onResponseFailed called");
        // Only the error code string is forwarded, into the listener's message parameter.
        mListener.onErrorDisconnectLocalNas(errorInfo.getErrorCode(), mForceStop);

    }
}
