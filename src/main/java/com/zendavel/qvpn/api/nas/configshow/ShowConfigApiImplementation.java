/*
 * Fetches the configuration of one VPN type from the NAS asynchronously. makeRequest takes the
 * protocol, address and port from the request's NAS info, turns the int VPN type into a string
 * with String.valueOf, adds the sid, and builds the call through the NasApiInfo service. It
 * enqueues the call with a QnapApiCallback around the receiver, which later gets a ResConfigShow.
 */
package com.zendavel.qvpn.api.nas.configshow;

import com.zendavel.qvpn.api.nas.NasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class ShowConfigApiImplementation implements ApiRequest<ReqConfigShow, ResConfigShow> {

    /**
     * Null before makeRequest and replaced by each new request, so cancelRequest and
     * isRequestExecuted act only on the latest call.
     */
    private Call<ResConfigShow> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResConfigShow> receiver, ReqConfigShow inputData) {
        mApiCall = QnapApiRetrofitCreator.create(NasApiInfo.class).getConfigForVpn(
                inputData.getNasInfo().getProtocolAsString(),
                inputData.getNasInfo().getNasIpAdress(),
                inputData.getNasInfo().getPort(),
                String.valueOf(inputData.getVpnType()),
                inputData.getSid());
        mApiCall.enqueue(new QnapApiCallback<ResConfigShow>(receiver));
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
