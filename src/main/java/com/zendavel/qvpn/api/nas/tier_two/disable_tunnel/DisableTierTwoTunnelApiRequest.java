/*
 * Sends the disconnect call for a tier-two tunnel. makeRequest builds the service, fills the URL
 * from the model's protocol properties and address, and enqueues the call with a QnapApiCallback
 * around the receiver. It keeps the call so cancelRequest and isRequestExecuted can reach it
 * afterwards.
 */
package com.zendavel.qvpn.api.nas.tier_two.disable_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.ReqEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class DisableTierTwoTunnelApiRequest implements ApiRequest<ReqEnableDisableTierTwoTunnelModel,ResEnableDisableTierTwoTunnelModel>
{
    /**
     * Replaced on each makeRequest and stays null until the first one.
     */
    private Call<ResEnableDisableTierTwoTunnelModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResEnableDisableTierTwoTunnelModel> apiCallbackResponseReceiver, ReqEnableDisableTierTwoTunnelModel requestModel)
    {
        DisableTierTwoTunnelApiInfo services = QnapApiRetrofitCreator.create(DisableTierTwoTunnelApiInfo.class);
        // The sid query value comes from getAuthSid. Type and index are passed as given, without
        // the ProfileEncoder step that the add and edit requests apply to the name.
        mApiCall = services.disableTierTwoTunnel(requestModel.getProtocolProperties().getProtocolAsString(),
                requestModel.getIpAddr(),
                requestModel.getProtocolProperties().getPort(),
                requestModel.getType(),
                requestModel.getIndex(),
                requestModel.getAuthSid());
        QnapApiCallback<ResEnableDisableTierTwoTunnelModel> callBack = new QnapApiCallback<>(apiCallbackResponseReceiver);
        RetrofitApiCallManager.enqueue(mApiCall, callBack);
    }

    @Override
    public void cancelRequest()
    {
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted()
    {
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }
}
