/*
 * Fetches the hub list using only the access token from ReqHubInfo; its deviceId is not read. The
 * call is enqueued asynchronously, and its result reaches the receiver through QuWANApiCallback.
 * The stored Call backs the cancel and executed checks.
 */
package com.zendavel.qvpn.api.quwan.hubs

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class GetHubList(private val mUrl: String) : QuWANApiRequest<ReqHubInfo, ResHubInfo> {

    /**
     * lateinit: calling cancelRequest or isRequestExecuted before makeRequest throws, and each
     * makeRequest overwrites the previous Call.
     */
    private lateinit var mApiUrl: Call<ResHubInfo>

    override fun makeRequest(
        responseReceiver: QuWANApiResponseReceiver<ResHubInfo>,
        requestModel: ReqHubInfo
    ) {
        val retrofit = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java)
        mApiUrl = retrofit.getHubList("Bearer ${requestModel.accessToken}")
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
