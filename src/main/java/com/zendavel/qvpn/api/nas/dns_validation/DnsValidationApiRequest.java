/*
 * Sends the DNS check. makeRequest builds the call from a ReqDnsValidationModel on the service
 * from create rather than createForXML, which matches the Gson-annotated reply model. It then
 * enqueues the call through RetrofitApiCallManager with a QnapApiCallback around the receiver. The
 * call is stored so that cancelRequest and isRequestExecuted act on it.
 */
package com.zendavel.qvpn.api.nas.dns_validation;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class DnsValidationApiRequest implements ApiRequest<ReqDnsValidationModel, ResDnsValidationModel> {

    /**
     * Replaced on each makeRequest, so cancel and executed checks reach only the most recent call.
     */
    private Call<ResDnsValidationModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResDnsValidationModel> receiver, ReqDnsValidationModel parameters) {

        // getProtocolAsString is used because this interface takes the scheme as a String rather
        // than a ProtocolEnum.
        mApiCall = QnapApiRetrofitCreator.create(DnsValidationApiInfo.class).validateDns(parameters.getProtocolProperties().getProtocolAsString(),
                parameters.getIpAddr(),
                parameters.getProtocolProperties().getPort(),
                parameters.getSid(),
                parameters.getHostAddress());
        QnapApiCallback<ResDnsValidationModel> callback = new QnapApiCallback<>(receiver);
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
