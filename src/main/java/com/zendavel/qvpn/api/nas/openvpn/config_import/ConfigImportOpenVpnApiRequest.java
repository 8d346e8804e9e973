/*
 * Sends a config-import request to the NAS. makeRequest maps each getter of the request model onto
 * the matching parameter of configImportOpenVpn, encoding the profile name on the way. It then
 * wraps the receiver in QnapApiCallback and hands the call to RetrofitApiCallManager.enqueue,
 * keeping the call so that cancelRequest and isRequestExecuted act on the latest one.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_import;

import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class ConfigImportOpenVpnApiRequest implements ApiRequest<ReqConfigImportOpenVpnModel, ResConfigImportOpenVpnModel> {

    /**
     * This is null before the first makeRequest, and each makeRequest overwrites it.
     */
    private Call<ResConfigImportOpenVpnModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResConfigImportOpenVpnModel> responseReceiver,
            ReqConfigImportOpenVpnModel requestModel
    ) {
        // The arguments are positional and, apart from the file, all Strings, so swapping two of
        // them still compiles. Keep this order in step with the interface.
        mApiCall = QnapApiRetrofitCreator
                .create(ConfigImportOpenVpnApiInfo.class)
                .configImportOpenVpn(
                        requestModel.getProtocolProperties().getProtocolAsString(),
                        requestModel.getIpAddr(),
                        requestModel.getProtocolProperties().getPort(),
                        requestModel.getFile(),
                        requestModel.getType(),
                        requestModel.getSid(),
                        ProfileEncoder.encodeProfileName(requestModel.getName()),
                        requestModel.getUser(),
                        requestModel.getPass(),
                        requestModel.getShare(),
                        requestModel.getReconnect(),
                        requestModel.getGateway(),
                        requestModel.getMask(),
                        requestModel.getMetadata()
                );

        QnapApiCallback callback = new QnapApiCallback<>(responseReceiver);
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
