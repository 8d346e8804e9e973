/*
 * Sends one asynchronous install request for a named package to a NAS through Retrofit, with the
 * reply parsed into ResQpkgItemInstall. makeRequest takes the protocol, address and port from the
 * request's NAS info, adds the item name and session id, then stores and enqueues the call.
 * cancelRequest and isRequestExecuted act on that stored call.
 */
package com.zendavel.qvpn.api.nas.qpkg.iteminstall;

import com.zendavel.qvpn.api.nas.NasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class QpkgItemInstallApiImplementation
    implements ApiRequest<ReqQpkgItemInstall, ResQpkgItemInstall>
{


    /**
     * Each makeRequest overwrites this call, so only the latest install can be cancelled or
     * checked. It stays null before the first makeRequest.
     */
    private Call<ResQpkgItemInstall> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResQpkgItemInstall> responseReceiver,
                            ReqQpkgItemInstall request)
    {
        mApiCall = QnapApiRetrofitCreator.createForXML(NasApiInfo.class)
                .installQpkgItem(request.getNasInfo().getProtocolAsString(),
                        request.getNasInfo().getNasIpAdress(),
                        request.getNasInfo().getPort(),
                        request.getItemName(),
                        request.getSid());
        // The reply or error is delivered later to responseReceiver through QnapApiCallback, not
        // returned here.
        mApiCall.enqueue(new QnapApiCallback<ResQpkgItemInstall>(responseReceiver));
    }

    @Override
    public void cancelRequest()
    {
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted()
    {
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }
}
