/*
 * Receives the server-list API result, sorts a non-empty server list by name in place and passes
 * it to the listener. A missing or empty list is handled like a transport failure: it goes to the
 * listener's error method with a resolved int and the caller's Bundle.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.os.Bundle;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ResVyprVpnServersModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.util.Collections;
import java.util.Comparator;

public class VyprVpnServersApiCallback implements ApiCallResponseReceiver<ResVyprVpnServersModel> {

    private final VyprVpnServersCallbackListener mCallbackListener;
    /**
     * Caller data handed back unchanged, and only on errors; it is null when the one-argument
     * constructor is used.
     */
    private final Bundle mReturnData;

    public VyprVpnServersApiCallback(VyprVpnServersCallbackListener callbackListener) {
        this(callbackListener, null);
    }

    public VyprVpnServersApiCallback(VyprVpnServersCallbackListener callbackListener, Bundle data) {
        mCallbackListener = callbackListener;
        this.mReturnData = data;
    }

    @Override
    public void onResponseSuccess(ResVyprVpnServersModel responseModel) {
        // Null data, null servers and an empty list all count as invalid, so this class calls the
        // listener's success method only with at least one server.
        if(responseModel.getData() != null && responseModel.getData().getServers()!= null && !responseModel.getData().getServers().isEmpty()) {
            Collections.sort(responseModel.getData().getServers(), new ServerNameComparator());
            mCallbackListener.onResponseServerListSuccess(responseModel);
        } else {
            // Routed through onResponseFailed so invalid payloads reach the listener the same way
            // as network errors, with the resolver applied.
            onResponseFailed(ErrorInfo.newInstance("RESPONSE_INVALID"));
        }
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mCallbackListener.onErrorServerList(errorInfo, ErrorResolver.newInstance().resolve(errorInfo), mReturnData);
    }

    private class ServerNameComparator implements Comparator<Server> {

        @Override
        public int compare(Server server1, Server server2) {
            // This is case-sensitive String order: "Zurich" sorts before "amsterdam" because
            // uppercase code points are lower.
            return server1.getName().compareTo(server2.getName());
        }
    }
}
