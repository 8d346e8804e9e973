/*
 * Builds one GET call for the provider server list from the request model's protocol, address,
 * port, session id and credentials. It then hands the call to RetrofitApiCallManager with a
 * QnapApiCallback that wraps the caller's receiver. The single stored call is what cancelRequest
 * and isRequestExecuted act on, so both refer to the most recent makeRequest.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class GetVyprVpnServersApiRequest implements ApiRequest<ReqVyprVpnServersModel, ResVyprVpnServersModel> {

    /**
     * Replaced on each makeRequest, so an earlier call can no longer be reached for cancelling.
     */
    private Call<ResVyprVpnServersModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResVyprVpnServersModel> apiCallResponseReceiver, ReqVyprVpnServersModel requestModel) {
        mApiCall = QnapApiRetrofitCreator.create(VyprVpnServersApiInfo.class).getVyprVpnServerList(requestModel.getProtocolProperties().getProtocolAsString(),
                requestModel.getIpAddr(),
                requestModel.getProtocolProperties().getPort(),
                requestModel.getAuthSid(),
                requestModel.getUsername(),
                requestModel.getPassword());
        QnapApiCallback callback = new QnapApiCallback<>(apiCallResponseReceiver);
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
