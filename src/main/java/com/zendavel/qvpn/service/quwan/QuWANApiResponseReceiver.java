package com.zendavel.qvpn.service.quwan;

/**
 * A Java interface, so that Kotlin receivers may take the model as nullable or not.
 */
public interface QuWANApiResponseReceiver<T> {
    void onResponseSuccess(T responseModel, int statusCode);
    /**
     * statusCode 2 marks a failure that had no HTTP response.
     */
    void onResponseFailed(String errorMsg, int statusCode);
}
