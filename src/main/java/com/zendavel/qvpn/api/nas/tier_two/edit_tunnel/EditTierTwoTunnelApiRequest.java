/*
 * Starts the edit-tunnel call. makeRequest fills EditTierTwoTunnelApiInfo from a
 * ReqEditTierTwoTunnelModel, encoding only the profile name, and enqueues the call with a
 * QnapApiCallback that passes the result to the receiver. Unlike the add request, there is no
 * branch on tunnel type, so QBelt tunnels go through the same call without a debug flag.
 */
package com.zendavel.qvpn.api.nas.tier_two.edit_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class EditTierTwoTunnelApiRequest implements ApiRequest<ReqEditTierTwoTunnelModel,ResEditTierTwoTunnelModel>
{
    /**
     * Set by makeRequest; cancelRequest and isRequestExecuted refer to whichever call was made
     * last.
     */
    private Call<ResEditTierTwoTunnelModel> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResEditTierTwoTunnelModel> apiCallbackResponseReceiver, ReqEditTierTwoTunnelModel requestModel)
    {
        EditTierTwoTunnelApiInfo services = QnapApiRetrofitCreator.create(EditTierTwoTunnelApiInfo.class);
        // Argument order must match the interface: index comes before type here, while the add
        // interface has no index at all. All of these are Strings, so a swap compiles silently.
        mApiCall = services.editTierTwoTunnel(requestModel.getProtocolProperties().getProtocolAsString(),
                requestModel.getIpAddr(),
                requestModel.getProtocolProperties().getPort(),
                requestModel.getIndex(),
                requestModel.getType(),
                ProfileEncoder.encodeProfileName(requestModel.getName()),
                requestModel.getUser(),
                requestModel.getPass(),
                requestModel.getHost(),
                requestModel.getAuth(),
                requestModel.getEnc(),
                requestModel.getShare(),
                requestModel.getReconnect(),
                requestModel.getGateway(),
                requestModel.getMask(),
                requestModel.getSid(),
                requestModel.getPsk(),
                requestModel.getPort(),
                requestModel.getMetadata());
        QnapApiCallback<ResEditTierTwoTunnelModel> callBack = new QnapApiCallback<>(apiCallbackResponseReceiver);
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
