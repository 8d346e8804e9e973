/*
 * Sends an Azure AD login request to the QuWAN API and hands back the reply as a String.
 * makeRequest creates the service through createForString for the stored URL, stores the call, and
 * enqueues it behind a QuWANApiCallback. The cancel and executed checks later act on that same
 * stored call.
 */
package com.zendavel.qvpn.api.quwan.login

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class AzureAdLogin(private val mUrl: String) : QuWANApiRequest<ReqUserInfoAzure, String> {
    /**
     * Holds the call made by the latest makeRequest, so any earlier call can no longer be
     * cancelled through this object.
     */
    private lateinit var mApiUrl: Call<String>

    override fun makeRequest(responseReceiver: QuWANApiResponseReceiver<String>, requestModel: ReqUserInfoAzure) {
        val quwanService = QnapApiRetrofitCreator.createForString(mUrl, ApiInfo::class.java)
        mApiUrl = quwanService.azureAdLogin(requestModel)
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
