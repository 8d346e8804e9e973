/*
 * Forwards the outcome of the VyprVPN connect request to a VyprVpnConnectCallbackListener. A
 * success passes the reply model through as it is, and a failure is reduced by ErrorResolver to a
 * string resource id.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import com.zendavel.qvpn.api.nas.vypr_vpn.connect.ResVyprVpnConnectModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class VyprVpnConnectCallback implements ApiCallResponseReceiver<ResVyprVpnConnectModel> {

    private VyprVpnConnectCallbackListener mCallbackListener;

    public VyprVpnConnectCallback(VyprVpnConnectCallbackListener listener) {
        this.mCallbackListener = listener;
    }

    @Override
    public void onResponseSuccess(ResVyprVpnConnectModel result) {
        mCallbackListener.onSuccessVyprVpnConnect(result);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        // A new resolver is made for each failure, and the listener never sees the ErrorInfo.
        int errorStrId = ErrorResolver.newInstance().resolve(errorInfo);
        this.mCallbackListener.onErrorVyprVpnConnect(errorStrId);
    }
}
