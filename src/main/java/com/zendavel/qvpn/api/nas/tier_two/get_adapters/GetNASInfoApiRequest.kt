/*
 * Fetches basic NAS information as a NasInfoModel. makeRequest builds a TierTwoAdaptersApiInfo
 * service with ResAdapterListTypeAdapterFactory and creates the getNASBasicInfo call from the
 * request's protocol, address, port and auth sid. It then hands the call and a QnapApiCallback to
 * RetrofitApiCallManager.enqueue.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver
import com.zendavel.qvpn.service.core.ApiRequest
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiCallback
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import retrofit2.Call

class GetNASInfoApiRequest : ApiRequest<ReqTierTwoAdaptersModel, NasInfoModel>{

    /**
     * Null until makeRequest runs; each makeRequest replaces it, so cancelRequest and
     * isRequestExecuted act only on the most recent call.
     */
    private var mApiCall: Call<NasInfoModel>? = null

    override fun makeRequest(
        responseReceiver: ApiCallResponseReceiver<NasInfoModel>,
        requestModel: ReqTierTwoAdaptersModel
    ) {
        mApiCall = QnapApiRetrofitCreator.create(TierTwoAdaptersApiInfo::class.java,
                ResAdapterListTypeAdapterFactory()).getNASBasicInfo(
                requestModel.protocolProperties.protocolAsString,
                requestModel.ipAddr,
                requestModel.protocolProperties.port,
                requestModel.authSid)

        val callback = QnapApiCallback(responseReceiver)
        RetrofitApiCallManager.enqueue(mApiCall, callback)
    }

    override fun cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiCall)
    }

    override fun isRequestExecuted(): Boolean {
        return RetrofitApiCallManager.isExecuted(mApiCall)
    }
}
