package com.zendavel.qvpn.service.quwan

interface QuWANApiResponseReceiver<T> {
    fun onResponseSuccess(responseModel: T?, statusCode: Int)
    /**
     * statusCode 2 marks a failure that had no HTTP response.
     */
    fun onResponseFailed(errorMsg: String?, statusCode: Int)
}
