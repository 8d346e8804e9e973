/*
 * Sends the privilege-check request asynchronously and lets the caller cancel it or ask whether it
 * ran. makeRequest reads the protocol, address and port from the requirements' NAS info, plus the
 * sid, and builds the call through the NasApiInfo service. It then enqueues the call with a
 * QnapApiCallback wrapping the receiver, so makeRequest returns at once and the outcome reaches
 * the receiver later.
 */
package com.zendavel.qvpn.api.nas.check_user_privilege;

import com.zendavel.qvpn.api.nas.NasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class CheckPrivilegeImplementation implements ApiRequest<RequireForCheckPrivilege,
        ResponseForCheckPrivilege> {

    /**
     * Set by makeRequest and null before it runs; each new request overwrites it, so cancelRequest
     * and isRequestExecuted act only on the most recent call.
     */
    private Call<ResponseForCheckPrivilege> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResponseForCheckPrivilege> receiver, RequireForCheckPrivilege requirements) {
        mApiCall = QnapApiRetrofitCreator.create(NasApiInfo.class).getPrivilegeForQbelt(
                requirements.getReqNasInfo().getProtocolAsString(), requirements.getReqNasInfo().getNasIpAdress(),
                requirements.getReqNasInfo().getPort(), requirements.getSid());
        mApiCall.enqueue(new QnapApiCallback<ResponseForCheckPrivilege>(receiver));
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
