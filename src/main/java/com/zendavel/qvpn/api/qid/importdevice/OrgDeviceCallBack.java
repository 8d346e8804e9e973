/*
 * Turns a ResOrgDevice reply into a receiver outcome. Success needs an HTTP success, a body and
 * code 0. Any other reply fails with either the code read from an intercepted header or a fallback
 * code.
 */
package com.zendavel.qvpn.api.qid.importdevice;

import android.util.Log;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.qnap.QnapApiInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OrgDeviceCallBack implements Callback<ResOrgDevice> {

    private ApiCallResponseReceiver<ResOrgDevice> mResponseReceiver;

    public OrgDeviceCallBack(ApiCallResponseReceiver<ResOrgDevice> responseReceiver) {
        mResponseReceiver = responseReceiver;
    }

    @Override
    public void onResponse(Call<ResOrgDevice> call, Response<ResOrgDevice> response) {
        // Logs the body's message at error level whether or not the call succeeded; a missing body
        // logs the text null.
        Log.e("RESPONSE", response.body() != null ? response.body().getMessage() : "null");

        // All three tests are needed: a successful HTTP status with a nonzero code still counts as
        // a failure. For example, status 200 with code 5 falls through to the branches below.
        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
            mResponseReceiver.onResponseSuccess(response.body());
        } else if ("1013001".equals(QnapApiInterceptor.getQnapInterceptedErrorCode(response.headers()))) {
            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("1013001"));
        } else {
            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("1000002"));
        }

    }

    @Override
    public void onFailure(Call<ResOrgDevice> call, Throwable t) {
        Log.e("RESPONSE1", "response1");
        // A canceled call reports nothing, so after cancelRequest the receiver hears nothing more.
        // Any other failure is wrapped from the throwable.
        if (!call.isCanceled()) {
            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance(t));
        }

    }
}
