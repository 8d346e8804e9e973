/*
 * Builds and starts the add-tunnel call. makeRequest creates the Retrofit service and chooses the
 * QBelt variant or the general one by comparing the model's type string. It encodes the profile
 * name and enqueues the call with a QnapApiCallback that forwards the outcome to the given
 * receiver. The created call is kept in mApiCall so cancelRequest and isRequestExecuted can act on
 * it later, and both therefore depend on makeRequest having run first.
 */
package com.zendavel.qvpn.api.nas.tier_two.add_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ReqEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class AddTierTwoTunnelApiRequest implements ApiRequest<ReqEditTierTwoTunnelModel,ResEditTierTwoTunnelModel>
{
    /**
     * Holds the call made by the last makeRequest; each new makeRequest overwrites it, so cancel
     * and status checks only reach the most recent call.
     */
    private Call<ResEditTierTwoTunnelModel> mApiCall;

    static final String PPTP_Type = "256";
    static final String L2TP_Type = "512";
    /**
     * Type codes are compared as text: a model type of exactly "4096" takes the QBelt branch,
     * while any other string, including the same number with spaces or leading zeros, goes to the
     * general call.
     */
    static final String QBELT_Type = "4096";

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResEditTierTwoTunnelModel> apiCallbackResponseReceiver, ReqEditTierTwoTunnelModel requestModel)
    {
        // getType must not be null here, since equals is called on it. The profile name is passed
        // through ProfileEncoder before sending, and the response's getProfile decodes with the
        // same class.
        AddTierTwoTunnelApiInfo services = QnapApiRetrofitCreator.create(AddTierTwoTunnelApiInfo.class);
        // QBelt tunnels additionally send the debug flag, switched off
        if(requestModel.getType().equals(QBELT_Type))
            mApiCall = services.addTierTwoQbeltTunnel(requestModel.getProtocolProperties().getProtocolAsString(),
                    requestModel.getIpAddr(),
                    requestModel.getProtocolProperties().getPort(),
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
                    requestModel.getMetadata(),
                    "0");
        else
            mApiCall = services.addTierTwoTunnel(requestModel.getProtocolProperties().getProtocolAsString(),
                requestModel.getIpAddr(),
                requestModel.getProtocolProperties().getPort(),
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
        // Results reach the caller only through this callback, not through makeRequest's return.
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
