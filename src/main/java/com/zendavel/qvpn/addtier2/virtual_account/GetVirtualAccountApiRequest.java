/*
 * Builds and sends the request that asks a NAS for a temporary connection account. makeRequest
 * creates a Retrofit service that parses replies with ResVirtualAccountTypeAdapterFactory. It
 * builds the call from the request model's protocol, address, port, session, device and NAT
 * values, and enqueues it with a QnapApiCallback that reports to the given receiver. cancelRequest
 * and isRequestExecuted then act on that stored call.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class GetVirtualAccountApiRequest implements ApiRequest<ReqVirtualAccountModel, ResVirtualAccountModel> {

    /**
     * Set only by makeRequest, so cancelRequest and isRequestExecuted always refer to the most
     * recently built call.
     */
    private Call<ResVirtualAccountModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResVirtualAccountModel> apiCallResponseReceiver, ReqVirtualAccountModel request) {
        VirtualAccountApiInfo mApiInfo = QnapApiRetrofitCreator.create(VirtualAccountApiInfo.class, new ResVirtualAccountTypeAdapterFactory());
        mApiCall = mApiInfo.getVirtualAccountRequest(
                request.getProtocolProperties().getProtocolAsString(),
                request.getmIpAddr(),
                request.getProtocolProperties().getPort(),
                request.getmSid(),
                request.getMacAddress(),
                request.getDeviceName(),
                request.getmNatName()
        );

        QnapApiCallback<ResVirtualAccountModel> apiCallback = new QnapApiCallback<>(apiCallResponseReceiver);
        RetrofitApiCallManager.enqueue(mApiCall, apiCallback);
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
