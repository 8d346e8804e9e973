/*
 * Sends a tunnel-removal request to a NAS as one asynchronous call, following the same pattern as
 * the tunnel-list request. makeRequest builds the call from the request model, wraps the receiver
 * in a QnapApiCallback and enqueues it through RetrofitApiCallManager. cancelRequest and
 * isRequestExecuted act on the stored call.
 */
package com.zendavel.qvpn.api.nas.tier_two.remove_tunnel;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class RemoveTierTwoTunnelApiRequest implements ApiRequest<ReqRemoveTierTwoTunnelModel, ResRemoveTierTwoTunnelModel> {

    private Call<ResRemoveTierTwoTunnelModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResRemoveTierTwoTunnelModel> apiCallResponseReceiver, ReqRemoveTierTwoTunnelModel request) {

        // Arguments are positional, with type before index and sid last, so swapping two getters
        // here would send each value under the other's query name.
        mApiCall = QnapApiRetrofitCreator.create(RemoveTierTwoTunnelApiInfo.class)
                .removeTierTwoTunnel(request.getProtocolProperties().getProtocolAsString(),
                        request.getIpAddr(),
                        request.getProtocolProperties().getPort(),
                        request.getType(),
                        request.getIndex(),
                        request.getAuthSid());

        QnapApiCallback<ResRemoveTierTwoTunnelModel> qnapApiCallback = new QnapApiCallback<>(apiCallResponseReceiver);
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
