/*
 * Probes a tile host with a GET that carries the policy, signature and key pair id as query
 * parameters, and hands the raw response body to the receiver. The host depends only on the site
 * type fixed at construction. The call is stored so that cancelRequest and isRequestExecuted can
 * act on it.
 */
package com.zendavel.qvpn.api.openstreetmap.signedurl;

import com.zendavel.qvpn.api.openstreetmap.ApiInfo;
import com.zendavel.qvpn.api.openstreetmap.Constant;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.CloudServerSiteType;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CheckSignedUrl implements ApiRequest<SignedUrlRequest, ResponseBody> {
    /**
     * Replaced on each makeRequest, so cancel and status checks see only the latest call.
     */
    private Call<ResponseBody> mApiCall;
    private int siteType;

    /**
     * ALPHA_SITE selects the alpha host and any other site type selects production.
     */
    public CheckSignedUrl(int siteType) {
        this.siteType = siteType;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResponseBody> receiver, SignedUrlRequest request) {
        QnapApiCallback<ResponseBody> apiCallback = new QnapApiCallback<>(receiver);
        ApiInfo apiInfo = QnapApiRetrofitCreator.create(ApiInfo.class);
        // The host root is requested with no path appended. A null policy, signature or key pair
        // id is dropped from the query by Retrofit.
        mApiCall = apiInfo.checkSignUrlValid(getTileServerUrl(),
                request.getPolicy(),
                request.getSignature(),
                request.getKeyPairId());
        // Enqueued directly on the call, as the token and authentication requests are, rather than
        // through RetrofitApiCallManager.enqueue as the device imports do.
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

    /**
     * Always returns a China host; unlike Constant.getTileServerUrl, no region check is made.
     */
    private String getTileServerUrl() {
        if (siteType == CloudServerSiteType.ALPHA_SITE) {
            return Constant.TILE_SERVER_ALPHA_SITE_CHINA;
        } else {
            return Constant.TILE_SERVER_PRODUCTION_SITE_CHINA;
        }
    }
}
