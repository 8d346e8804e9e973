/*
 * Checks a QID account in the background and routes the user from there. It fetches the account's
 * profile through VlinkController1_1 with the given tokens, then opens QCP_SupportActivity on
 * success, opens the QID login screen when no access token is given, or shows an error dialog.
 * onPreExecute shows a waiting dialog, doInBackground returns an integer code, and onPostExecute
 * dismisses the dialog and picks the next step from that code. On success the profile and both
 * tokens are saved through QCP_QIDInfoStroageUtil, and QCP_CustomerPortal.start reads them on its
 * next call.
 */
package com.lanmetro.customerportallibrary.qid;

import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_CONTACT_ID;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_EMAIL;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_QID_USER_ID;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;
import com.lanmetro.customerportallibrary.support.QCP_SupportActivity;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.zendavel.qvpn.utils.DialogCreator;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;

public class QCP_GetQidInfoTask extends AsyncTask<Void, Void, Integer> {

    private Context mContext;
    private String mAccessToken;
    private String mQid;
    private String mRefreshToken;
    private VlinkController1_1 mVlinkController;
    private Dialog mWaitingDialog;
    /**
     * Template whose extras are copied into each Intent this task starts. It must be set before
     * execute; when it is null, the next screen gets a bare Intent.
     */
    private Intent mLastPageIntent;
    private QCP_CustomerPortal mCustomerPortal;

    public QCP_GetQidInfoTask(Context context, String qid, String accessToken, String refreshToken){
        mContext = context;
        mQid = qid;
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The cast requires the context to be an Activity. Any other Context fails here with
        // ClassCastException, thrown out of execute before any background work runs.
        mWaitingDialog = DialogCreator.showTransparentDialog((Activity) mContext, false, true, "", null, null);
    }

    // Result codes: 0 success, 1 failure, 2 missing token, 3 no network
    @Override
    protected Integer doInBackground(Void... voids) {
        // A missing or empty access token gives code 2 before the network is checked, so it leads
        // to the sign-in screen even when the device is offline.
        if (mAccessToken == null || mAccessToken.isEmpty()) return 2;
        try{
            if (!QCL_NetworkCheck.isNetworkAvailable(mContext)) {
                return 3;
            }
            mVlinkController = new VlinkController1_1(mContext);
            // Whatever fetchQidMeInfo returns passes through unchanged, so its codes share the
            // mapping in onPostExecute. Only 0 causes the profile and tokens to be stored.
            int result = mVlinkController.fetchQidMeInfo(mQid, mAccessToken, mRefreshToken);
            if(result == 0){
                QCP_QIDInfoStroageUtil.setQCPQIDUserInfo(mContext, mQid, mVlinkController.getQIDEmail(), mVlinkController.getQIDPhone(), mVlinkController.getQIDDisplayName(), mVlinkController.getQIDLastName());
                // The tokens are saved only after a fetch succeeds with them, so start in
                // QCP_CustomerPortal reuses credentials that just worked.
                QCP_QIDInfoStroageUtil.setQCPQIDTokenInfo(mContext, mAccessToken, mRefreshToken);
            }

            return result;
        }catch (Exception e){
            e.printStackTrace();
            return 1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if(mWaitingDialog != null){
            mWaitingDialog.dismiss();
        }

        // Code 0 can only come from fetchQidMeInfo, which runs after the controller is assigned,
        // so the null check never turns a success into an error.
        if(result == 0 && mVlinkController != null){
            Intent intent;
            if(mLastPageIntent == null){
                intent = new Intent();
            }else{
                // Copying the template keeps the page type and device extras set by
                // QCP_CustomerPortal. setClass then retargets the copy and leaves the caller's
                // Intent unchanged.
                intent = new Intent(mLastPageIntent);
            }
            intent.setClass(mContext, QCP_SupportActivity.class);
            String contactId = mVlinkController.getContactId();
            // The contact id extra is added only when the controller has a non-empty value, so the
            // support screen must handle the key being absent.
            if(contactId != null && !contactId.isEmpty()){
                intent.putExtra(KEY_CONTACT_ID, contactId);
            }
            mContext.startActivity(intent);

        }else if(result == 3){
            showNoNetworkAlarm(mContext);
        }else if(result == 2){
            showTokenExpireDialog(mContext);
        }else if(result != 0){
            showGetCloudServerFailedDlg(mContext);
        }
    }

    public void setLastPageIntent(Intent intent){
        mLastPageIntent = intent;
    }

    public void setCustomerPortal(QCP_CustomerPortal cp){
        mCustomerPortal = cp;
    }

    private void showGetCloudServerFailedDlg(final Context context){
        if(context == null) return;
        try{
            Runnable runnable = new Runnable(){
                @Override
                public void run(){
                    Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.qid_signin_failed_server_error)
                            .setMessage(R.string.qid_signin_failed_server_error_message)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    dialog.dismiss();

                                }
                            })
                            .create();

                    // Only the confirm button closes the dialog; a touch outside it is ignored.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            };
            // The dialog is built and shown on the main thread. An Activity runs it with
            // runOnUiThread; any other context posts it to a Handler on the main Looper.
            if(context instanceof Activity){
                Activity activity = (Activity) context;
                activity.runOnUiThread(runnable);
            }else{
                Context applicationContext =  context.getApplicationContext();
                Handler mainHandler = new Handler(applicationContext.getMainLooper());
                mainHandler.post(runnable);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNoNetworkAlarm(final Context context){
        if(context == null)return;
        try{
            Runnable runnable = new Runnable() {
                public void run() {
                    Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.qid_signin_failed_no_network)
                            .setMessage(R.string.qid_signin_failed_no_network_message)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();

                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            };
            if(context instanceof Activity){
                Activity activity = (Activity) context;
                activity.runOnUiThread(runnable);
            }else{
                Context applicationContext =  context.getApplicationContext();
                Handler mainHandler = new Handler(applicationContext.getMainLooper());
                mainHandler.post(runnable);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showTokenExpireDialog(final Context context){
        if(context == null) return;
        try{
            // No dialog is shown here. The user goes to QID sign-in, prefilled with the stored
            // email or, when that is empty, with the email QCL_CloudUtil holds for mQid.
            String email = QCP_QIDInfoStroageUtil.getQCPQidEmail(context);
            if(email.isEmpty()){
                email = QCL_CloudUtil.getEmailInfo(context, mQid);
            }
            String qidUserId = QCP_QIDInfoStroageUtil.getQCPUserId(context);
            startSignInQidActivity(email, qidUserId);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getNickInfo(Context context){
        if(context == null) return "";
        try {
            String name = QCP_QIDInfoStroageUtil.getQCPDisplayName(context);
            if(name != null && !name.isEmpty())return name;

            name = QCP_QIDInfoStroageUtil.getQCPQidEmail(context);
            if(name != null && !name.isEmpty())return name;

            name = QCP_QIDInfoStroageUtil.getQCPPhone(context);
            if(name != null && !name.isEmpty())return name;

            if(mQid.contains("@")){
                return mQid;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    private void startSignInQidActivity(String email, String qidUserId){
        Intent intent;
        if(mLastPageIntent == null){
            intent = new Intent();
        }else{
            intent = new Intent(mLastPageIntent);
        }
        // Extras are added only when they are non-empty, so the login screen finds the keys
        // missing rather than set to empty strings.
        intent.setClass(mContext, QCP_QidLogin.class);
        if(email != null && !email.isEmpty()){
            intent.putExtra(KEY_EMAIL, email);
        }

        if(qidUserId != null && !qidUserId.isEmpty()){
            intent.putExtra(KEY_QID_USER_ID, qidUserId);
        }

        mContext.startActivity(intent);
    }
}
