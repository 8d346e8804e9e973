/*
 * Package-private bridge from the response receiver to VyprVpnPingCallbackListener for a ping
 * request whose reply is a single Server. The server is forwarded unchanged, and a failure becomes
 * a string resource id through ErrorResolver.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

class VyprVpnPingApiCallback implements ApiCallResponseReceiver<Server> {

    private VyprVpnPingCallbackListener mVyprVpnPingCallbackListener;

    public VyprVpnPingApiCallback(VyprVpnPingCallbackListener listener) {
        this.mVyprVpnPingCallbackListener = listener;
    }

    @Override
    public void onResponseSuccess(Server result) {
        mVyprVpnPingCallbackListener.onReceivePingVyprVpnServers(result);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        int errorStrId = ErrorResolver.newInstance().resolve(errorInfo);
        mVyprVpnPingCallbackListener.onErrorPingVyprVpnServers(errorStrId);
    }
}
