/*
 * Fetches the tier-two tunnel list from a NAS as one asynchronous call. makeRequest builds the
 * call from the request model's protocol, address, port and session id, wraps the caller's
 * receiver in a QnapApiCallback and hands both to RetrofitApiCallManager. cancelRequest and
 * isRequestExecuted then act on that stored call.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_tunnels;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class GetTierTwoTunnelsApiRequest implements ApiRequest<ReqTierTwoTunnelsModel, ResTierTwoTunnelsModel> {

    /**
     * Null until makeRequest runs, and each makeRequest replaces it, so cancelling and the
     * executed check only ever see the latest call.
     */
    private Call<ResTierTwoTunnelsModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResTierTwoTunnelsModel> apiCallResponseReceiver, ReqTierTwoTunnelsModel request) {

        mApiCall = QnapApiRetrofitCreator.create(TierTwoTunnelsApiInfo.class)
                .getTierTwoTunnelsList(request.getProtocolProperties().getProtocolAsString(),
                        request.getIpAddr(),
                        request.getProtocolProperties().getPort(),
                        request.getAuthSid());

        QnapApiCallback<ResTierTwoTunnelsModel> qnapApiCallback = new QnapApiCallback<>(apiCallResponseReceiver);
        RetrofitApiCallManager.enqueue(mApiCall, qnapApiCallback);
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
