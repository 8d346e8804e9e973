/*
 * Sends the request's query to the getIpFromDomain endpoint of a Retrofit ApiInfo service built
 * for the given base URL, and delivers the DomainToIpRes to the receiver through a
 * QuWANApiCallback. makeRequest builds and enqueues the call and stores it in mApiUrl.
 * cancelRequest and isRequestExecuted read that lateinit field, so they must only run after
 * makeRequest.
 */
package com.zendavel.qvpn.api.domain_to_ip

import com.zendavel.qvpn.api.quwan.ApiInfo
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import com.zendavel.qvpn.service.quwan.DomainToIpApiRequest
import com.zendavel.qvpn.service.quwan.QuWANApiCallback
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import retrofit2.Call

class DomainToIp(private val mUrl: String) : DomainToIpApiRequest<DomainToIpReq, DomainToIpRes> {

    private lateinit var mApiUrl: Call<DomainToIpRes>

    override fun makeRequest(responseReceiver: QuWANApiResponseReceiver<DomainToIpRes>, requestModel: DomainToIpReq) {
        mApiUrl = QnapApiRetrofitCreator.create(mUrl, ApiInfo::class.java).getIpFromDomain(requestModel.query)
        mApiUrl.enqueue(QuWANApiCallback(responseReceiver))
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiUrl)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiUrl)
    }
}
