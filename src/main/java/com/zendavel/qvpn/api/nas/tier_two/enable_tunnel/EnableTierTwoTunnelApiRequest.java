/*
 * Builds and sends the connect call asynchronously. makeRequest reads every URL part and query
 * value from the request model and creates the call through QnapApiRetrofitCreator. It then hands
 * the call to RetrofitApiCallManager along with a QnapApiCallback that wraps the receiver. The
 * stored call is the state that cancelRequest and isRequestExecuted act on, so they always refer
 * to the most recent makeRequest.
 */
package com.zendavel.qvpn.api.nas.tier_two.enable_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.ReqEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class EnableTierTwoTunnelApiRequest implements ApiRequest<ReqEnableDisableTierTwoTunnelModel, ResEnableDisableTierTwoTunnelModel> {
    /**
     * Replaced on each makeRequest, and null until the first one.
     */
    private Call<ResEnableDisableTierTwoTunnelModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResEnableDisableTierTwoTunnelModel> responseReceiver, ReqEnableDisableTierTwoTunnelModel req) {
        // getType() must not be null, since equals is called on it; when it is "4096" debug is
        // sent as "0", otherwise null drops the parameter, e.g. type "1" sends no debug.
        mApiCall = QnapApiRetrofitCreator.create(EnableTierTwoTunnelApiInfo.class).enableTierTwoTunnel(req
                        .getProtocolProperties()
                        .getProtocolAsString(),
                        req.getIpAddr(),
                        req.getProtocolProperties()
                        .getPort(),
                        req.getType(),
                        req.getIndex(),
                        req.getAuthSid(),
                        req.getType().equals("4096")?"0":null);
        QnapApiCallback callback = new QnapApiCallback<>(responseReceiver);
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
