/*
 * Fetches one page of ResOrgDevice data from /v1.2/device, passing the offset and a fixed "all"
 * argument. The reply goes through OrgDeviceCallBack, which checks a code in the body before
 * reporting success. The call is stored for cancel and status checks.
 */
package com.zendavel.qvpn.api.qid.importdevice;

import com.zendavel.qvpn.api.qid.QnapApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.util.Map;

import retrofit2.Call;

public class ImportQidOrgDeviceRequest implements ApiRequest<Integer, ResOrgDevice> {
    private Map<String, String> mHeaders;
    private String mUrl;
    private Call<ResOrgDevice> mApiCall;

    public ImportQidOrgDeviceRequest(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResOrgDevice> receiver, Integer offset) {
        // No custom adapter factory is passed here, so ResOrgDevice is parsed by the plain create
        // overload.
        QnapApiInfo qnapAPIInfo = QnapApiRetrofitCreator.create(QnapApiInfo.class);

        // Shares the /v1.2/device path with ImportQidDeviceRequest but calls a different endpoint
        // method, one that adds the "all" argument and expects ResOrgDevice.
        mApiCall = qnapAPIInfo.importQidOrgDevices(mUrl + "/v1.2/device",
                mHeaders,
                offset,
                "all");
        // A dedicated callback is used instead of the shared wrapper, so success also requires
        // code 0 in the body.
        OrgDeviceCallBack callback = new OrgDeviceCallBack(receiver);
        RetrofitApiCallManager.enqueue(mApiCall, callback);
    }

    @Override
    public void cancelRequest() {
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted() {
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }
}
