/*
 * Wraps the account-check endpoint as a request that can be cancelled. makeRequest builds the API
 * client for mUrl, sends the device ID with a bearer token, and passes the outcome to the receiver
 * through QuWANApiCallback. It keeps the Call so the other two methods can act on it later.
 */
package com.zendavel.qvpn.api.quwan.account

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.api.quwan.hubs.ReqHubInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class ValidateAccount(private val mUrl: String) :
    QuWANApiRequest<ReqHubInfo, ResAccountInfo> {

    /**
     * Set only in makeRequest, so calling cancelRequest or isRequestExecuted before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApiUrl: Call<ResAccountInfo>

    override fun makeRequest(
        responseReceiver: QuWANApiResponseReceiver<ResAccountInfo>,
        requestModel: ReqHubInfo
    ) {
        val retrofit = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java)
        // With an accessToken of "abc", the header sent is "Bearer abc".
        mApiUrl = retrofit.validateAccount("Bearer ${requestModel.accessToken}", requestModel.deviceId)
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
