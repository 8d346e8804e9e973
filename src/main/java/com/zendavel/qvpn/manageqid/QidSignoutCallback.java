/*
 * Handles the sign-out API reply for one QID. On success it hides the waiting dialog, removes the
 * QID's login from the database and asks the activity to redraw its side menu. When the server
 * reports the access token as invalid, it hides the dialog and still logs the QID out locally. Any
 * other failure hides the dialog and shows the resolved error as a toast.
 */
package com.zendavel.qvpn.manageqid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zendavel.qvpn.api.qid.qidsignout.ResQidSignoutModel;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.qnap.QnapErrorCodes;
import com.zendavel.storage.database.manager.QidDbManager;

public class QidSignoutCallback implements ApiCallResponseReceiver<ResQidSignoutModel> {

    private Context mContext;
    private Handler mProgressHandler;
    private String qidValue;

    public QidSignoutCallback(Context mContext, String qidValue, Handler progressHandler) {
        this.qidValue = qidValue;
        this.mProgressHandler = progressHandler;
        this.mContext = mContext;
    }

    @Override
    public void onResponseSuccess(ResQidSignoutModel responseModel) {

        // A null model leaves the dialog, the database and the menu as they were.
        if(null != responseModel) {
            if(null != mProgressHandler) {
                // hide the waiting dialog
                mProgressHandler.sendEmptyMessage(2);
            }
            logoutUser(qidValue);
            // Any Activity context is cast to ManageQidActivity, so this callback must only be
            // created with that screen as its context.
            if(mContext instanceof Activity){
                ((ManageQidActivity)mContext).redrawSideMenu();
            }
        }
    }

    @Override
    public void onResponseFailed(ErrorInfo errorInfo) {
        if(null != mProgressHandler) {
            // hide the waiting dialog
            mProgressHandler.sendEmptyMessage(2);
        }
        ErrorResolver errorResolver = ErrorResolver.newInstance();

        // For this error code the QID is logged out locally just as on success, with no toast and
        // no side-menu redraw.
        if(QnapErrorCodes.isEqualTo(errorInfo.getErrorCode(), "invalid_access_token")){
            logoutUser(qidValue);
        }else{
            Toast.makeText(mContext, errorResolver.resolve(errorInfo), Toast.LENGTH_SHORT).show();
        }
    }

    private void logoutUser(String qidValue) {
        // Writes a debug log entry tagged with this QID before the database logout.
        QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_37_LOGOUT_QID, qidValue);
        //Logout the user
        QidDbManager.logoutUserWithQid(qidValue);
    }
}
