/*
 * Sends a config-check request to the NAS. makeRequest builds the Retrofit call from the request
 * model, wraps the receiver in a QnapApiCallback, and passes both to
 * RetrofitApiCallManager.enqueue. The built call is kept so that cancelRequest and
 * isRequestExecuted act on the call from the latest makeRequest.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_check;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class ConfigCheckOpenVpnApiRequest implements ApiRequest<ReqConfigCheckOpenVpnModel, ResConfigCheckOpenVpnModel> {

    /**
     * This is null until makeRequest first runs, and each later makeRequest overwrites it.
     */
    private Call<ResConfigCheckOpenVpnModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResConfigCheckOpenVpnModel> responseReceiver,
                            ReqConfigCheckOpenVpnModel requestModel
    ) {

        // The scheme and port come from the NAS info object, while the host comes straight from
        // the model.
        mApiCall = QnapApiRetrofitCreator
                .create(ConfigCheckOpenVpnApiInfo.class)
                .configCheckOpenVpn(
                requestModel.getProtocolProperties().getProtocolAsString(),
                requestModel.getIpAddr(),
                requestModel.getProtocolProperties().getPort(),
                requestModel.getFile(),
                requestModel.getAuthSid()
        );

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
