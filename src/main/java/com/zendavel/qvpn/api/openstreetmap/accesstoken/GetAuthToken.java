/*
 * Requests an access token by posting form fields to the base URL plus /oauth/token. makeRequest
 * builds the headers and body from a ReqAuthToken, queues the call asynchronously through the
 * shared callback wrapper, and keeps the call. cancelRequest and isRequestExecuted act on the call
 * stored by the most recent makeRequest.
 */
package com.zendavel.qvpn.api.openstreetmap.accesstoken;

import com.zendavel.qvpn.api.openstreetmap.ApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.util.HashMap;

import retrofit2.Call;

public class GetAuthToken implements ApiRequest<ReqAuthToken, AuthToken> {
    private String mUrl;
    /**
     * Only the latest call is kept; a second makeRequest replaces it, so cancelRequest then
     * reaches only the newer one.
     */
    private Call<AuthToken> mApiCall;

    public GetAuthToken(String url) {
        mUrl = url;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<AuthToken> receiver, ReqAuthToken request) {
        QnapApiCallback<AuthToken> apiCallback = new QnapApiCallback<>(receiver);
        ApiInfo apiInfo = QnapApiRetrofitCreator.create(ApiInfo.class);
        mApiCall = apiInfo.getAuthToken(mUrl + "/oauth/token",
                getHeaders(request),
                getBody(request));
        mApiCall.enqueue(apiCallback);
    }

    @Override
    public void cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted() {
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }

    private HashMap<String, String> getHeaders(ReqAuthToken request) {
        HashMap<String, String> headers = new HashMap<>();
        // The client id is sent twice, as this header and as the client_id form field.
        headers.put("x-qnap-app-id", request.getClientId());
        headers.put("content-type", "application/x-www-form-urlencoded");
        return headers;
    }

    private HashMap<String, String> getBody(ReqAuthToken request) {
        HashMap<String, String> body = new HashMap<>();
        // Each value comes straight from the request object; nothing here checks for null or empty
        // values.
        body.put("grant_type", request.getGrantType());
        body.put("client_id", request.getClientId());
        body.put("client_secret", request.getClientSecret());
        return body;
    }
}
