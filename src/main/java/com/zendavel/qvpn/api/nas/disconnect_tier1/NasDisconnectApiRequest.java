/*
 * Sends the logout call. makeRequest builds the call on the createForXML service from a
 * ReqNasDisconnectModel, wraps the receiver in a QnapApiCallback and hands both to
 * RetrofitApiCallManager.enqueue. The built call is kept in mApiCall so that cancelRequest and
 * isRequestExecuted act on it afterwards.
 */
package com.zendavel.qvpn.api.nas.disconnect_tier1;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class NasDisconnectApiRequest implements ApiRequest<ReqNasDisconnectModel, ResNasDisconnectModel> {

    /**
     * Holds only the call from the latest makeRequest; a second makeRequest replaces it, so the
     * earlier call can no longer be cancelled or checked through this object.
     */
    private Call<ResNasDisconnectModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResNasDisconnectModel> receiver, ReqNasDisconnectModel parameters) {

        // Protocol and port come from the shared ReqNasInfo, while address, session id and logout
        // flag come from the model itself.
        mApiCall = QnapApiRetrofitCreator.createForXML(NasDisconnectApiInfo.class).disconnectNas(parameters.getProtocolProperties().getProtocol(),
                parameters.getIpAddr(),
                parameters.getProtocolProperties().getPort(),
                parameters.getAuthSid(),
                parameters.getLogout());
        QnapApiCallback<ResNasDisconnectModel> callback = new QnapApiCallback<>(receiver);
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
