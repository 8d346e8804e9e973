/*
 * Sends a password update to the QuWAN API with a bearer token and hands the result to a receiver
 * through QuWANApiCallback. makeRequest must run first, because cancelRequest and
 * isRequestExecuted both read the call that it stores.
 */
package com.zendavel.qvpn.api.quwan.login

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver

import retrofit2.Call

class UpdatePassword(private val mUrl: String,
                     private val mToken: String) : QuWANApiRequest<ReqPwUpdate, ResUserInfo> {
    /**
     * Reading this before makeRequest throws UninitializedPropertyAccessException.
     */
    private lateinit var mApiUrl: Call<ResUserInfo>

    override fun makeRequest(responseReceiver: QuWANApiResponseReceiver<ResUserInfo>, requestModel: ReqPwUpdate) {
        val apiInfo = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java)
        // For a token of abc, the header value is Bearer abc.
        mApiUrl = apiInfo.updatePassword("Bearer $mToken", requestModel)
        // Retrofit's enqueue runs the call asynchronously, so makeRequest returns before any
        // response arrives.
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
