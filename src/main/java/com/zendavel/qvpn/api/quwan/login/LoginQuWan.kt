/*
 * Sends a QuWAN login, choosing at construction time between the standard login endpoint and the
 * auth-server login endpoint. makeRequest builds the ApiInfo service for the stored URL, stores
 * whichever call it picked, and enqueues it with a QuWANApiCallback. Cancelling and the executed
 * check then use that stored call, so makeRequest must come first.
 */
package com.zendavel.qvpn.api.quwan.login

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class LoginQuWan(private val mUrl: String,
                    private val isAuthServer: Boolean = false) : QuWANApiRequest<ReqUserInfo, ResUserInfo> {
    private lateinit var mApiUrl: Call<ResUserInfo>

    override fun makeRequest(responseReceiver: QuWANApiResponseReceiver<ResUserInfo>, requestModel: ReqUserInfo) {
        val quwanService = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java)
        // The isAuthServer flag defaults to false, which selects loginQuWan; only true sends the
        // same model to loginQuWanAuthServer.
        mApiUrl = if (isAuthServer) {
            quwanService.loginQuWanAuthServer(requestModel)
        } else {
            quwanService.loginQuWan(requestModel)
        }
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
