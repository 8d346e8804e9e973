/*
 * Sends the set-privilege request asynchronously and lets the caller cancel it or ask whether it
 * ran. makeRequest reads the protocol, address and port from the NAS info, then the
 * user-and-privilege string and the sid, and builds the call through the NasApiInfo service. It
 * enqueues the call with a QnapApiCallback wrapping the receiver, so makeRequest returns at once
 * and the outcome reaches the receiver later.
 */
package com.zendavel.qvpn.api.nas.check_user_privilege;

import com.zendavel.qvpn.api.nas.NasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class SetPrivilegeImplementation implements ApiRequest<RequireForSetPrivilege,
        ResponseForSetPrivilege> {

    /**
     * Null until makeRequest runs and overwritten on every request, so cancel and status checks
     * reach only the newest call.
     */
    private Call<ResponseForSetPrivilege> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResponseForSetPrivilege> receiver, RequireForSetPrivilege requirements) {
        mApiCall = QnapApiRetrofitCreator.create(NasApiInfo.class).setPrivilegeForQbelt(
                requirements.getReqNasInfo().getProtocolAsString(), requirements.getReqNasInfo().getNasIpAdress(),
                requirements.getReqNasInfo().getPort(), requirements.getUserAndPrivilege(), requirements.getSid());
        mApiCall.enqueue(new QnapApiCallback<ResponseForSetPrivilege>(receiver));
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
