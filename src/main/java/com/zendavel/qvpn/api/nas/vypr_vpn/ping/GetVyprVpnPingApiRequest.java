/*
 * Sends one ping call per server in the request model, each asking the NAS for the latency to that
 * server's host name. Every response is passed separately to the same receiver. The calls are kept
 * in a list so cancelRequest and isRequestExecuted act on the whole batch.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.ping;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GetVyprVpnPingApiRequest implements ApiRequest<ReqVyprVpnPingModel, Server> {
    /**
     * After makeRequest, index i of this list matches index i of the request's server list.
     */
    private ArrayList<Call<Server>> mApiCall = new ArrayList<>();

    @Override
    public void makeRequest(ApiCallResponseReceiver<Server> apiCallResponseReceiver, ReqVyprVpnPingModel requestModel) {
        List<Server> ip = requestModel.getIpAddrs();
        // Cancels any calls left from a previous makeRequest before the list is cleared and their
        // references are dropped.
        cancelRequest();
        mApiCall.clear();
        // The adapter factory makes Gson turn each response body into a Server.
        VyprVpnPingApiInfo vyprVpnPingApiInfo = QnapApiRetrofitCreator.create(VyprVpnPingApiInfo.class, new ResVyprVpnPingTypeAdapterFactory());
        // A null server list throws NullPointerException here, after the old calls were already
        // cancelled and cleared.
        for (int i =0 ; i< ip.size(); i++) {
            mApiCall.add(vyprVpnPingApiInfo.getVyprVpnPingList(requestModel.getProtocolProperties().getProtocolAsString(),
                    requestModel.getIpAddr(),
                    requestModel.getProtocolProperties().getPort(),
                    requestModel.getSid(),
                    ip.get(i).getHostname()));
            QnapApiCallback callback = new QnapApiCallback<>(apiCallResponseReceiver);
            RetrofitApiCallManager.enqueue(mApiCall.get(i), callback);
        }

    }

    @Override
    public void cancelRequest() {
        for (int i = 0; i< mApiCall.size(); i++) {
            RetrofitApiCallManager.cancelApiCall(mApiCall.get(i));
        }
    }

    @Override
    public boolean isRequestExecuted() {
        // Returns true only when every call has executed; an empty list, before the first request
        // or for zero servers, also gives true.
        for (int i = 0; i< mApiCall.size(); i++) {
            if(!RetrofitApiCallManager.isExecuted(mApiCall.get(i))) {
                return false;
            }
        }
        return true;
    }
}
