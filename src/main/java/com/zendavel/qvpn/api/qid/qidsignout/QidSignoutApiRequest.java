/*
 * Sends a sign-out request for an access token. makeRequest builds the Retrofit service through
 * QnapApiRetrofitCreator, posts the token to the base URL plus /oauth/signout, and enqueues the
 * call with a QnapApiCallback that forwards the outcome to the receiver. cancelRequest and
 * isRequestExecuted act on the call stored by the most recent makeRequest.
 */
package com.zendavel.qvpn.api.qid.qidsignout;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class QidSignoutApiRequest implements ApiRequest<ReqQidSignoutModel,ResQidSignoutModel> {

    private Call<ResQidSignoutModel> mApiCall;
    private String mUrl;

    public QidSignoutApiRequest(String url) {
        mUrl = url;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResQidSignoutModel> responseReceiverResult, ReqQidSignoutModel reqQidSignoutModel) {
        QidSignoutApiInfo qidSingout = QnapApiRetrofitCreator.create(QidSignoutApiInfo.class);
        // The path is appended as is, so a base URL that ends in a slash gives a double slash
        // before oauth.
        mApiCall = qidSingout.qidSignOut(mUrl + "/oauth/signout",reqQidSignoutModel.getAccessToken());
        QnapApiCallback qnapApiCallback = new QnapApiCallback<ResQidSignoutModel>(responseReceiverResult);
        RetrofitApiCallManager.enqueue(mApiCall,qnapApiCallback);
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
