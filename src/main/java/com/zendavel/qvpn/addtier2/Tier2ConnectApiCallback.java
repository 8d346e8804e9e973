/*
 * Adapts the NAS login API result to Tier2ConnectCallbackListener. A successful response whose
 * model reports a failed login becomes an invalid-credentials error, other successes pass through,
 * and failures are forwarded unchanged.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class Tier2ConnectApiCallback implements ApiCallResponseReceiver<ResNasLoginModel> {

    private Tier2ConnectCallbackListener mTier2ConnectCallbackListener;

    public Tier2ConnectApiCallback(Tier2ConnectCallbackListener listener){
        this.mTier2ConnectCallbackListener = listener;
    }

    @Override
    public void onResponseSuccess(ResNasLoginModel response) {
        // A rejected login can still arrive as a successful response, so it is checked here and
        // routed to onErrorConnect.
        if(response.isLoginFailed()){
            mTier2ConnectCallbackListener.onErrorConnect(ErrorInfo.newInstance( R.string.error_connecting_invalid_credentials));
        }else{
            mTier2ConnectCallbackListener.onResponseConnect(response);
        }
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        mTier2ConnectCallbackListener.onErrorConnect(errorInfo);
    }
}
