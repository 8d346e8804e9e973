/*
 * Fetches one page of devices from the base URL plus /v1.2/device/sharedtome, using the Integer
 * request value as the offset. It follows ImportQidDeviceRequest step for step: the same endpoint
 * method, adapter factory and shared callback wrapper, with the call stored for cancel and status
 * checks.
 */
package com.zendavel.qvpn.api.qid.importdevice;

import com.zendavel.qvpn.api.qid.QnapApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.util.Map;

import retrofit2.Call;

public class ImportQidSharedDeviceRequest implements ApiRequest<Integer, ResNasDeviceList> {
    private Call<ResNasDeviceList> mApiCall;
    private String mUrl;
    /**
     * Held by reference rather than copied, so the caller's map is read when each request is
     * built.
     */
    private Map<String, String> mHeaders;

    public ImportQidSharedDeviceRequest(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResNasDeviceList> receiver, Integer offset) {
        QnapApiInfo qnapAPIInfo = QnapApiRetrofitCreator.create(QnapApiInfo.class, new ResNasDeviceListTypeAdapterFactory());
        // Reuses the importQidDevices endpoint method with a different path, so the reply has the
        // same shape and parses with the same adapter factory.
        mApiCall = qnapAPIInfo.importQidDevices(mUrl + "/v1.2/device/sharedtome",
                mHeaders,
                offset);
        QnapApiCallback<ResNasDeviceList> callback = new QnapApiCallback<>(receiver);
        // The call is stored before it is queued, so cancelRequest can reach it as soon as it is
        // in flight.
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
