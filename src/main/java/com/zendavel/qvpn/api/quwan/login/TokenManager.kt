/*
 * Runs a login request through LoginQuWan and passes either the returned token or the failure to a
 * TokenRefreshListener. Each refresh overwrites mLoginRequest, so cancelRefreshRequest reaches
 * only the most recent request. Calling cancel before any refresh does nothing.
 */
package com.zendavel.qvpn.api.quwan.login

import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver

import kotlin.jvm.JvmStatic

object TokenManager {
    private var mLoginRequest: LoginQuWan? = null

    @JvmStatic
    fun refreshQuWANToken(baseUrl: String, userInfo: ReqUserInfo, isAuthServer: Boolean, listener: TokenRefreshListener) {
        val loginRequest = LoginQuWan(baseUrl, isAuthServer)
        mLoginRequest = loginRequest
        // The callback adapts the QuWAN receiver interface to the listener, so callers never
        // handle ResUserInfo themselves.
        loginRequest.makeRequest(RefreshTokenCallback(listener), userInfo)
    }

    @JvmStatic
    fun cancelRefreshRequest() {
        mLoginRequest?.cancelRequest()
    }

    private class RefreshTokenCallback(private val mListener: TokenRefreshListener) : QuWANApiResponseReceiver<ResUserInfo> {
        override fun onResponseSuccess(responseModel: ResUserInfo?, statusCode: Int) {
            // The !! throws if a success arrives with a null body. Only data.token reaches the
            // listener.
            mListener.onTokenRefreshSuccess(responseModel!!.data.token)
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            mListener.onTokenRefreshFail(errorMsg, statusCode)
        }

    }

    interface TokenRefreshListener {
        fun onTokenRefreshSuccess(token: String)
        fun onTokenRefreshFail(errorMsg: String, statusCode: Int)
    }
}
