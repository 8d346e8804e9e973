/*
 * Probes whether a URL answers a GET. makeRequest builds the call through the shared Retrofit
 * creator and enqueues it. The nested callback reports true for any HTTP response and false on
 * transport failure. The call is kept in a field so that cancelRequest and isRequestExecuted act
 * on the last request made.
 */
package com.zendavel.qvpn.api.nas.apichecker;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCheckerRequest implements ApiRequest<String, Boolean> {
    /**
     * Only the latest call is held, and each makeRequest replaces it, so cancelling reaches only
     * the most recent one.
     */
    private Call<ResponseBody> mResponseCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<Boolean> responseReceiver, String parameters) {
        ApiChecker retrofitCall = QnapApiRetrofitCreator.create(ApiChecker.class);
        mResponseCall = retrofitCall.isGetWorking(parameters);
        RetrofitApiCallManager.enqueue(mResponseCall, new ApiCallCheckResponse(responseReceiver));
    }

    @Override
    public void cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mResponseCall);
    }

    @Override
    public boolean isRequestExecuted() {
        return RetrofitApiCallManager.isExecuted(mResponseCall);
    }

    private class ApiCallCheckResponse implements Callback<ResponseBody> {
        private final ApiCallResponseReceiver<Boolean> mResponseReceiver;

        public ApiCallCheckResponse(ApiCallResponseReceiver<Boolean> responseReceiver) {
            mResponseReceiver = responseReceiver;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A cancelled call reports nothing to the receiver, in either callback.
            if ( call.isCanceled() ) {
                return;
            }
            // any HTTP response, whatever its status, counts as reachable
            mResponseReceiver.onResponseSuccess(true);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if ( call.isCanceled() ) {
                return;
            }
            mResponseReceiver.onResponseSuccess(false);
        }
    }
}
