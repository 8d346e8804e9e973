/*
 * Fetches the signed-in user's details. makeRequest creates the QidUseInfoApi service, issues a
 * GET to the base URL plus /v1.2/me with the token as a query parameter, and enqueues it with a
 * QnapApiCallback that hands the parsed ResQidUserInfo to the receiver. cancelRequest and
 * isRequestExecuted use the call kept from the latest makeRequest.
 */
package com.zendavel.qvpn.api.qid.qiduserinfo;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

/**
 * Api request class to fetch the user information from qid api
 */
public class GetQidUserInfoApiRequest implements ApiRequest<ReqQidUserInfo, ResQidUserInfo> {

    /**
     * Replaced on every makeRequest, so an earlier call can no longer be cancelled or queried
     * through this object.
     */
    private Call<ResQidUserInfo> mApiCall;
    private String mUrl;

    public GetQidUserInfoApiRequest(String url){
        mUrl= url;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResQidUserInfo> responseReceiverResult, ReqQidUserInfo reqQidUserInfo) {
        QidUseInfoApi qidUseInfoApi = QnapApiRetrofitCreator.create(QidUseInfoApi.class);
        mApiCall=qidUseInfoApi.getQidUserDetails(mUrl + "/v1.2/me",reqQidUserInfo.getAccessToken());
        QnapApiCallback qnapApiCallback = new QnapApiCallback<ResQidUserInfo>(responseReceiverResult);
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
