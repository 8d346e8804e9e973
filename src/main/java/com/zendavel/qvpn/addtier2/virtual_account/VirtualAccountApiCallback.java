/*
 * Adapts the generic response receiver to VirtualAccountCallbackListener. A successful reply is
 * passed through unchanged, while a failure is first turned into a string resource id by
 * ErrorResolver and only then reported to the listener.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class VirtualAccountApiCallback implements ApiCallResponseReceiver<ResVirtualAccountModel> {
    private VirtualAccountCallbackListener mVirtualAccountCallbackListener;

    public VirtualAccountApiCallback(VirtualAccountCallbackListener virtualAccountCallbackListener) {
        mVirtualAccountCallbackListener = virtualAccountCallbackListener;
    }


    @Override
    public void onResponseSuccess(ResVirtualAccountModel result) {
        mVirtualAccountCallbackListener.onReceiveVirtualAccountUsername(result);
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        // The listener receives only this resolved id, never the ErrorInfo itself.
        int errorStrId = ErrorResolver.newInstance().resolve(errorInfo);
        mVirtualAccountCallbackListener.onErrorVirtualAccount(errorStrId);
    }
}
