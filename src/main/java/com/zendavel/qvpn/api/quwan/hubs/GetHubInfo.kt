/*
 * Asks the server for one hub's details by device ID and hands the parsed result to the receiver.
 * Like the other request classes, makeRequest creates the client, stores the Call and enqueues it
 * asynchronously. The stored Call is what cancelRequest and isRequestExecuted work on.
 */
package com.zendavel.qvpn.api.quwan.hubs

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class GetHubInfo(private val mUrl: String) :
    QuWANApiRequest<ReqHubInfo, ResSingleHubInfo> {

    /**
     * Replaced on each makeRequest, so cancelling reaches only the most recent call; touching it
     * before the first makeRequest throws.
     */
    private lateinit var mApiUrl: Call<ResSingleHubInfo>

    override fun makeRequest(
        responseReceiver: QuWANApiResponseReceiver<ResSingleHubInfo>,
        requestModel: ReqHubInfo
    ) {
        val retrofit = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java)
        // The device ID fills the path, and the token gets the "Bearer " prefix here.
        mApiUrl = retrofit.getHubInfo("Bearer ${requestModel.accessToken}", requestModel.deviceId)
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
