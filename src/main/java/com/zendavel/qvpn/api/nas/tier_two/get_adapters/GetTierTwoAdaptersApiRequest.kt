/*
 * Fetches the tier-two adapter list as a ResTierTwoAdaptersModel, with the response parser chosen
 * by the request's isApiV3 flag. makeRequest creates the getTierTwoAdaptersList call, keeps it in
 * mApiCall and enqueues it through RetrofitApiCallManager with a QnapApiCallback. cancelRequest
 * and isRequestExecuted act on that stored call.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver
import com.zendavel.qvpn.service.core.ApiRequest
import com.zendavel.qvpn.service.core.RetrofitApiCallManager
import com.zendavel.qvpn.service.qnap.QnapApiCallback
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator
import retrofit2.Call

class GetTierTwoAdaptersApiRequest : ApiRequest<ReqTierTwoAdaptersModel, ResTierTwoAdaptersModel> {

    private var mApiCall: Call<ResTierTwoAdaptersModel>? = null

    override fun makeRequest(
        responseReceiver: ApiCallResponseReceiver<ResTierTwoAdaptersModel>,
        requestModel: ReqTierTwoAdaptersModel
    ) {

        // Only the type adapter factory differs between the branches, and both call the same
        // getTierTwoAdaptersList method, so isApiV3 changes how the response is parsed, not which
        // endpoint is called.
        var tierTwoAdaptersApiInfo =
            if (requestModel.isApiV3) {
                QnapApiRetrofitCreator.create(TierTwoAdaptersApiInfo::class.java, ResAdapterListTypeAdapterFactoryV3()) as TierTwoAdaptersApiInfo
            }else{
                QnapApiRetrofitCreator.create(TierTwoAdaptersApiInfo::class.java, ResAdapterListTypeAdapterFactory()) as TierTwoAdaptersApiInfo
            }

        mApiCall = tierTwoAdaptersApiInfo.getTierTwoAdaptersList(
            requestModel.protocolProperties.protocolAsString,
            requestModel.ipAddr,
            requestModel.protocolProperties.port,
            requestModel.authSid
        )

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
