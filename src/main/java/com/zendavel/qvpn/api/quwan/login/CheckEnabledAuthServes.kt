/*
 * Asks the QuWAN API which authentication servers are enabled, using the plain String request
 * model as the argument. makeRequest builds the service with createForString, stores the call, and
 * enqueues it with a QuWANApiCallback for the receiver. cancelRequest and isRequestExecuted hand
 * that stored call to RetrofitApiCallManager, so they depend on makeRequest running first.
 */
package com.zendavel.qvpn.api.quwan.login

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class CheckEnabledAuthServes(private val mUrl: String) : QuWANApiRequest<String, ResAuthServers> {
    private lateinit var mApiUrl: Call<ResAuthServers>

    override fun makeRequest(responseReceiver: QuWANApiResponseReceiver<ResAuthServers>, requestModel: String) {
        val quwanService = QnapApiRetrofitCreator.createForString(mUrl, ApiInfo::class.java)
        mApiUrl = quwanService.getEnableAuthServers(requestModel)
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
