/*
 * Asks the server at the given base URL for signed access to a tile host by posting an object body
 * to /v1.1/cdn/cloud_front/auth. The headers carry the app id and authorization from AuthRequest.
 * The body names a tile host chosen by site type and an expiry. The call is queued through the
 * shared callback wrapper and stored for later cancel or status checks.
 */
package com.zendavel.qvpn.api.openstreetmap.authentication;

import com.zendavel.qvpn.api.openstreetmap.ApiInfo;
import com.zendavel.qvpn.api.openstreetmap.Constant;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.CloudServerSiteType;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.util.HashMap;

import retrofit2.Call;

public class GetAuthentication implements ApiRequest<AuthRequest, AuthResponse> {
    private String mUrl;
    /**
     * Decides only which tile host is written into the body, not the URL this request is sent to.
     */
    private int siteType;
    private Call<AuthResponse> mApiCall;

    public GetAuthentication(String url, int siteType) {
        mUrl = url;
        this.siteType = siteType;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<AuthResponse> receiver, AuthRequest request) {
        QnapApiCallback<AuthResponse> apiCallback = new QnapApiCallback<>(receiver);
        ApiInfo apiInfo = QnapApiRetrofitCreator.create(ApiInfo.class);
        // The base URL is joined by plain concatenation, so it should have no trailing slash.
        mApiCall = apiInfo.getSignedUrl(mUrl + "/v1.1/cdn/cloud_front/auth",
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

    private HashMap<String, String> getHeaders(AuthRequest request) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-qnap-app-id", request.getAppId());
        // Authorization is sent exactly as given, so any scheme prefix must already be part of the
        // value.
        headers.put("authorization", request.getAuthorization());
        headers.put("cache-control", "no-cache");
        headers.put("content-type", "application/json");
        return headers;
    }

    private HashMap<String, Object> getBody(AuthRequest request) {
        HashMap<String, Object> body = new HashMap<>();
        // Both branches use the China constants and no region check is made. For example, an alpha
        // site yields TILE_SERVER_ALPHA_SITE_CHINA followed by a literal *, and any other site
        // type yields the production China host plus *.
        if(siteType== CloudServerSiteType.ALPHA_SITE)
            body.put("url", Constant.TILE_SERVER_ALPHA_SITE_CHINA + "*");
        else
            body.put("url", Constant.TILE_SERVER_PRODUCTION_SITE_CHINA + "*");
        // The int is boxed into the Object map, so it is serialized as a number rather than a
        // string.
        body.put("expires_in", request.getExpiresIn());
        return body;
    }
}
