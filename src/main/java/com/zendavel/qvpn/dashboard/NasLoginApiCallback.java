/*
 * Maps the NAS login API outcome onto NasLoginListener, tagging every call with the tier-2 flag
 * given at construction. A response that arrives but reports a failed login becomes an
 * INCORRECT_CREDENTIALS error. On a transport or API failure, tier 2 always reports
 * QTH_ERROR_BEFORE_CONNECTED. Tier 1 passes on three specific errors unchanged and collapses all
 * others into that same generic error.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class NasLoginApiCallback implements ApiCallResponseReceiver<ResNasLoginModel> {

    private final boolean mIsTier2;
    private final NasLoginListener mNasLoginListener;


    public NasLoginApiCallback(boolean isTier2, NasLoginListener loginListener) {
        mIsTier2 = isTier2;
        mNasLoginListener = loginListener;
    }

    @Override
    public void onResponseSuccess(ResNasLoginModel readResult) {
        // The call itself succeeded here, so a rejected login is only visible through the model's
        // own flag.
        if (readResult.isLoginFailed()) {
            mNasLoginListener.onNasLoginFailed(mIsTier2, 	ErrorInfo.newInstance("INCORRECT_CREDENTIALS") );
        } else {
            mNasLoginListener.onNasLoginSuccessful(mIsTier2, readResult);
        }
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        QnapLog.e("onResponseFailed: "+errorInfo);
        if (mIsTier2){
            mNasLoginListener.onNasLoginFailed(true, ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
        } else {
            // The incoming error is matched with equals against newly built instances, so the
            // match depends on how ErrorInfo defines equality.
            if(errorInfo.equals(ErrorInfo.newInstance("INVALID_FIRMWARE"))
                    || errorInfo.equals(ErrorInfo.newInstance("INCORRECT_CREDENTIALS"))
                    || errorInfo.equals(ErrorInfo.newInstance("INCORRECT_MYQNAPCLOUD_NAME"))){
                mNasLoginListener.onNasLoginFailed(false, errorInfo);
            } else {
                mNasLoginListener.onNasLoginFailed(false, ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
            }
        }

    }


}
