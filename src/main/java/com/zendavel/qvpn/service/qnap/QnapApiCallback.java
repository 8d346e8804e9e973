/*
 * Adapts Retrofit's Callback to an ApiCallResponseReceiver. Cancelled calls are dropped without
 * notice. A response counts as success only when it is 2xx, has no error body and carries a body.
 * Every other outcome is passed to onResponseFailed as an ErrorInfo, which prefers the code
 * QnapApiInterceptor stored in a header over the HTTP status.
 */
package com.zendavel.qvpn.service.qnap;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QnapApiCallback<T> implements Callback<T> {

    /**
     * Gets at most one callback per finished call, and none when the call was cancelled.
     */
    private final ApiCallResponseReceiver<T> mResponseReceiver;

    public QnapApiCallback(ApiCallResponseReceiver<T> responseReceiver) {
        this.mResponseReceiver = responseReceiver;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            return;
        }

        if (!isSuccess(response)) {
            // The interceptor rewrites API-level errors to status 400 with an error body and its
            // header, so those responses land here and report the API's own code, for example
            // "1013001" rather than "400".
            if (response.errorBody() != null && QnapApiInterceptor.getQnapInterceptedErrorCode(response.headers()) != null) {
                ErrorInfo errorInfo = ErrorInfo
                        .newInstance(QnapApiInterceptor.getQnapInterceptedErrorCode(response.headers()));
                mResponseReceiver.onResponseFailed(errorInfo);
            } else {
                // This branch is also reached by a 2xx response with no body, because isSuccess
                // rejects it, so a 204 is reported as the failure code "204".
                ErrorInfo errorInfo = ErrorInfo.newInstance(String.valueOf(response.code()));
                mResponseReceiver.onResponseFailed(errorInfo);
            }
        } else {
            T body = response.body();
            if (body != null) {
                mResponseReceiver.onResponseSuccess(body);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        QnapLog.e("Api Failure " + t);
        if (call.isCanceled()) {
            return;
        }
        QnapLog.e("throwable:" + t);

        ErrorInfo errorInfo = ErrorInfo.newInstance(t);
        mResponseReceiver.onResponseFailed(errorInfo);
    }

    private boolean isSuccess(Response<T> response) {
        return response.isSuccessful() && response.errorBody() == null && response.body() != null;
    }

}
