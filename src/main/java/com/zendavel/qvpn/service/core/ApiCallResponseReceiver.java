package com.zendavel.qvpn.service.core;

/**
 * Qnap Api call response receiver encapsulates two key responses :
 * 1. {@link ApiCallResponseReceiver#onResponseSuccess(Object)}
 * 2. {@link ApiCallResponseReceiver#onResponseFailed(ErrorInfo)}
 *
 * It is defined and aims to unify and handle the response callback.
 *
 * All {@link ApiRequest} implementations must provide instance of this class at the execution.
 */
public interface ApiCallResponseReceiver<T> {

    void onResponseSuccess(T response);

    /** @param error that can be of type {@link ErrorInfo} */
    void onResponseFailed(ErrorInfo error);

}
