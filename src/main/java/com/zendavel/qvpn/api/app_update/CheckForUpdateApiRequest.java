/*
 * Adapts the update check to the ApiRequest interface. makeRequest builds the Retrofit call that
 * fetches and parses the release XML, wraps the caller's receiver in CheckForUpdateCallback to
 * turn that list into a yes/no answer, and enqueues it. cancelRequest and isRequestExecuted act on
 * the stored call, so they only refer to a live call after makeRequest has run.
 */
package com.zendavel.qvpn.api.app_update;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class CheckForUpdateApiRequest implements ApiRequest<ReqCheckForUpdate, ResCheckForUpdate> {
    private Call<ResAppReleaseVersions> mApiCall;
    private String mUrl;
    public CheckForUpdateApiRequest(String url) {
        mUrl = url;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResCheckForUpdate> resReciever, ReqCheckForUpdate reqModel) {
        // Each makeRequest builds a new call and overwrites the stored reference without
        // cancelling the previous one.
        mApiCall = QnapApiRetrofitCreator.createForSimpleXML(
                QnapAppSoftwareReleaseVersionInfo.class)
                .getQnapAppsVersionInfo();
        QnapApiCallback<ResAppReleaseVersions> reqCallback =
                new QnapApiCallback<>(new CheckForUpdateCallback(reqModel, resReciever));
        RetrofitApiCallManager.enqueue(mApiCall, reqCallback);
    }

    @Override
    public void cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted() {
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }
}
