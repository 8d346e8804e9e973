package com.zendavel.qvpn.service.core;

/**
 * Api request encapsulates a particular api call or request.
 * Each client of the api must create instance of this class to
 * 'make a request'.
 *
 * All requests are made by calling : {@link ApiRequest#makeRequest(ApiCallResponseReceiver,
 * Object)} function.
 *
 */
public interface ApiRequest<I, O> {

    void makeRequest(ApiCallResponseReceiver<O> receiver, I request);

    boolean isRequestExecuted();

    void cancelRequest();

}
