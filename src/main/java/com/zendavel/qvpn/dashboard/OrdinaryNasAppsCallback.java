/*
 * Adapts the generic API response receiver to OrdinaryNasAppsListener. A successful
 * ResOrdinaryAppsModel is unwrapped to its mobile app's application list and passed to the
 * listener. Any failure becomes a bare onErrorNasApps call, and the ErrorInfo is not passed on.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.ordinary_nas_apps.ResOrdinaryAppsModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class OrdinaryNasAppsCallback implements ApiCallResponseReceiver<ResOrdinaryAppsModel> {

    private OrdinaryNasAppsListener mOrdinaryNasAppsListener;

    public OrdinaryNasAppsCallback(OrdinaryNasAppsListener ordinaryNasAppsListener) {
        mOrdinaryNasAppsListener = ordinaryNasAppsListener;
    }

    @Override
    public void onResponseSuccess(ResOrdinaryAppsModel responseModel) {
        mOrdinaryNasAppsListener.onReceiveNasApps(responseModel.getMobileApp().getApplication());
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mOrdinaryNasAppsListener.onErrorNasApps();
    }
}
