/*
 * Fetches the tier-two adapter list through getTierTwoAdaptersListV3 and always parses with
 * ResAdapterListTypeAdapterFactoryV3, whatever the request's isApiV3 flag says. makeRequest stores
 * the call in mApiCall and enqueues it with a QnapApiCallback via RetrofitApiCallManager.
 * cancelRequest and isRequestExecuted then act on that call, which is null before the first
 * makeRequest.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver
import com.zendavel.qvpn.service.core.ApiRequest
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiCallback
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import retrofit2.Call

class GetTierTwoAdaptersApiRequestV3 : ApiRequest<ReqTierTwoAdaptersModel, ResTierTwoAdaptersModel> {

    private var mApiCall: Call<ResTierTwoAdaptersModel>? = null

    override fun makeRequest(
        responseReceiver: ApiCallResponseReceiver<ResTierTwoAdaptersModel>,
        requestModel: ReqTierTwoAdaptersModel
    ) {

        // Unlike GetTierTwoAdaptersApiRequest with isApiV3 set, this uses the separate V3 service
        // method as well as the V3 parser.
        mApiCall = QnapApiRetrofitCreator.create(TierTwoAdaptersApiInfo::class.java, ResAdapterListTypeAdapterFactoryV3()
                        ).getTierTwoAdaptersListV3(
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
