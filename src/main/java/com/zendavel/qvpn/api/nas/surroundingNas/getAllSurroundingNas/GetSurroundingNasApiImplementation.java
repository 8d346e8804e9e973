/*
 * Builds and sends the surrounding-NAS request. makeRequest creates an XML-parsing Retrofit
 * service, fills the URL from the request object, and enqueues the call, storing it in mCall.
 * cancelRequest and isRequestExecuted act on that stored call, so they are meant to be used after
 * makeRequest.
 */
package com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas;

import com.zendavel.qvpn.api.nas.surroundingNas.SurroundingNasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

/**
 * Retrofit request for the surrounding NAS list; the response is delivered through a
 * {@link QnapApiCallback}.
 */
public class GetSurroundingNasApiImplementation implements ApiRequest<ReqGetSurroundingNas, ResSurroundingNas> {

    /**
     * Holds the most recent call; each makeRequest replaces it, so cancel and status checks reach
     * only the latest request.
     */
    private Call<ResSurroundingNas> mCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResSurroundingNas> apiCallResponseReceiver, ReqGetSurroundingNas reqSurroundingNas) {
        SurroundingNasApiInfo api = QnapApiRetrofitCreator.createForXML(SurroundingNasApiInfo.class);

        mCall = api.getAllSurroundingNas(reqSurroundingNas.getProtocolProperties().getProtocolAsString(),
                reqSurroundingNas.getNasIp(), reqSurroundingNas.getProtocolProperties().getPort(),
                reqSurroundingNas.getSid());

        // The callback passes results on to the given receiver.
        QnapApiCallback<ResSurroundingNas> retrofitCallback = new QnapApiCallback<>(apiCallResponseReceiver);
                RetrofitApiCallManager.enqueue(mCall, retrofitCallback);
    }

    @Override
    public void cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mCall);
    }

    @Override
    public boolean isRequestExecuted() {
        return RetrofitApiCallManager.isExecuted(mCall);
    }
}
