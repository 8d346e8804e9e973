/*
 * Logs in to the NAS. makeRequest first calls clearCookiesAndCache on QnapApiRetrofitCreator, then
 * builds the login call on the createForXML service with no cookie header. It enqueues that call
 * with a QnapApiCallback around the receiver. The stored call is what cancelRequest and
 * isRequestExecuted act on.
 */
package com.zendavel.qvpn.api.nas.nas_local_connect;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class NasLoginApiRequest implements ApiRequest<ReqNasLoginModel, ResNasLoginModel> {

    /**
     * Replaced on each makeRequest; earlier calls are no longer reachable for cancelling.
     */
    private Call<ResNasLoginModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResNasLoginModel> receiver, ReqNasLoginModel parameters) {

        // Runs before the call is built, so the clearing takes effect for this login rather than
        // the one after it.
        QnapApiRetrofitCreator.clearCookiesAndCache();
        // The first argument is null, so the call itself adds no Cookie header.
        mApiCall = QnapApiRetrofitCreator.createForXML(NasLoginApiInfo.class).loginNas(
                null,
                parameters.getProtocolProperties().getProtocolAsString(),
                parameters.getIpAddr(),
                parameters.getProtocolProperties().getPort(),
                parameters.getUser(),
                parameters.getPassword());
        QnapApiCallback<ResNasLoginModel> callback = new QnapApiCallback<>(receiver);
        RetrofitApiCallManager.enqueue(mApiCall, callback);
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
