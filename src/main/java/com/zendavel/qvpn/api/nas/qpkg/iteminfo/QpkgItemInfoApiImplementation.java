/*
 * Sends one asynchronous item-info request for a named package to a NAS through Retrofit, with the
 * reply parsed into ResQpkgItemInfo. makeRequest builds the call from the request's NAS protocol,
 * address, port, item name and session id, stores it and enqueues it. cancelRequest and
 * isRequestExecuted then act on that stored call.
 */
package com.zendavel.qvpn.api.nas.qpkg.iteminfo;

import com.zendavel.qvpn.api.nas.NasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class QpkgItemInfoApiImplementation
    implements ApiRequest<ReqQpkgItemInfo, ResQpkgItemInfo>
{

    /**
     * Each makeRequest replaces this call, so cancelRequest and isRequestExecuted only reach the
     * latest one. It is null until the first makeRequest.
     */
    private Call<ResQpkgItemInfo> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResQpkgItemInfo> apiCallResponseReceiver,
                            ReqQpkgItemInfo request)
    {

        mApiCall = QnapApiRetrofitCreator.createForXML(NasApiInfo.class)
                .getQpkgIteminfo(request.getNasInfo().getProtocolAsString(),
                        request.getNasInfo().getNasIpAdress(),
                        request.getNasInfo().getPort(),
                        request.getItemName(),
                        request.getSid());
        // enqueue returns at once, and the result reaches apiCallResponseReceiver later through
        // the QnapApiCallback wrapper.
        mApiCall.enqueue(new QnapApiCallback<ResQpkgItemInfo>(apiCallResponseReceiver));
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
