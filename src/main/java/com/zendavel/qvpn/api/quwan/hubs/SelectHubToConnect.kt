/*
 * Sends the hub-selection call for one device id on the QuWAN API. makeRequest builds an ApiInfo
 * Retrofit service for the stored base URL, keeps the resulting call in a field, and enqueues it
 * with a QuWANApiCallback that forwards the outcome to the receiver.
 */
package com.zendavel.qvpn.api.quwan.hubs

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class SelectHubToConnect(private val mUrl: String) : QuWANApiRequest<ReqHubInfo, ResHubSelect> {
    /**
     * Set only by makeRequest, so cancelRequest and isRequestExecuted must not run before it, or
     * reading this lateinit field throws.
     */
    private lateinit var mApiUrl: Call<ResHubSelect>

    override fun makeRequest(responseReceiver: QuWANApiResponseReceiver<ResHubSelect>, requestModel: ReqHubInfo) {
        val quwanService = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java)
        // The token gets a bearer prefix, so "abc" becomes "Bearer abc".
        val token = "Bearer " + requestModel.accessToken
        mApiUrl = quwanService.selectHub(token, requestModel.deviceId)
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
