/*
 * Fetches one page of devices from the base URL plus /v1.2/device, using the Integer request value
 * as the offset. A custom type adapter factory is registered so the reply parses into a
 * ResNasDeviceList. The shared callback wrapper reports the outcome to the receiver.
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

public class ImportQidDeviceRequest implements ApiRequest<Integer, ResNasDeviceList> {
    private Call<ResNasDeviceList> mApiCall;
    private String mUrl;
    /**
     * Held by reference, so changes to the caller's map before a later makeRequest show up in that
     * request.
     */
    private Map<String, String> mHeaders;

    public ImportQidDeviceRequest(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResNasDeviceList> receiver, Integer offset) {
        // Registers ResNasDeviceListTypeAdapterFactory so that this adapter, not plain field
        // mapping, turns the reply into ResNasDeviceList.
        QnapApiInfo qnapAPIInfo = QnapApiRetrofitCreator.create(QnapApiInfo.class, new ResNasDeviceListTypeAdapterFactory());
        // The shared-device request uses the same importQidDevices endpoint method; only the path
        // differs.
        mApiCall = qnapAPIInfo.importQidDevices(mUrl + "/v1.2/device",
                mHeaders,
                offset);
        QnapApiCallback<ResNasDeviceList> callback = new QnapApiCallback<>(receiver);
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
