/*
 * Recovers an expired NAS session id by logging in again, either silently with stored credentials
 * or through the login screen. handleSessionExpired chooses between the two using a process-wide
 * retry counter. sidRefresh builds the login request from the stored VpnEntry and hands a fresh
 * SidRefetchManager to LoginController as the result listener. On success the new sid is stored in
 * ConnectionInfo for tier 1 or tier 2 and passed to the callback; on failure the callback is told
 * or an alert is shown. onActivityResultOfLogin feeds the login screen's credentials back into
 * sidRefresh.
 */
package com.zendavel.qvpn.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.login.LoginController;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.VpnEntry;

public class SidRefetchManager implements NasLoginListener {

    /**
     * Automatic retries spaced further apart than this start a new burst, with the counter reset.
     */
    private static final long RETRY_BURST_WINDOW_MS = 5_000L;
    private static final int MAX_CONSECUTIVE_AUTO_RETRIES = 2;
    private static final Object RETRY_LOCK = new Object();
    /**
     * Static, so the retry budget is shared by every caller in the process; it is read and written
     * only under RETRY_LOCK.
     */
    private static long sLastAutoRetryTimestampMs = 0L;
    private static int sConsecutiveAutoRetryCount = 0;
    private Context mContext;
    private SidRefetchCallback mSidRefetchCallback;

    SidRefetchManager(Context context, SidRefetchCallback sidRefetchCallback) {
        mContext = context;
        mSidRefetchCallback = sidRefetchCallback;
    }

    @Override
    public void onNasLoginSuccessful(boolean isTier2Sid, ResNasLoginModel responseModel) {
        String authSid = responseModel.getAuthSid();

        // The tier flag given to NasLoginApiCallback decides which ConnectionInfo slot receives
        // the new sid.
        if(isTier2Sid) {
            ConnectionInfo.getInstance().setTier2SessionId(authSid);
        }
        else {
            ConnectionInfo.getInstance().setTier1SessionId(authSid);
        }

        // The connecting dialog shown by sidRefresh is dismissed before the sid is delivered.
        mSidRefetchCallback.dismissDialog();
        mSidRefetchCallback.onSidFetched(authSid);
    }

    @Override
    public void onNasLoginFailed(boolean hasAutoLogin, ErrorInfo errorInfo) {
        mSidRefetchCallback.dismissDialog();
        String qnapErrorCode = errorInfo.getErrorCode();
        final int resultInteger = ErrorResolver.newInstance().resolve(qnapErrorCode);
        // Only AUTH_FAIL shows an alert with the resolved message; every other error code is
        // reported to the callback as invalid credentials.
        if (qnapErrorCode.equalsIgnoreCase("AUTH_FAIL")) {
            showInfoMessage(resultInteger);
        } else {
            mSidRefetchCallback.onInvalidCredentialsEntered();
        }
    }

    private void showInfoMessage(int messageResId) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, null)
                .create();

        alertDialog.show();
    }

    /**
     * For a tier-1 login, saves the credentials returned by the login screen, to the DB only when
     * saveInDb is set; then logs in with them.
     */
    public static void onActivityResultOfLogin(Intent intent, String qnapNasAddress, String portSetAsString, ProtocolEnum protocolEnum, boolean isTier2Sid, Context context, SidRefetchCallback callback) {
        boolean saveInDb = DashboardConnectivityActivity.getSaveInDbFromIntent(intent);
        String updatedUsername = DashboardConnectivityActivity.getUsernameFromIntent(intent);
        String updatedPassword = DashboardConnectivityActivity.getPasswordFromIntent(intent);
        ReqNasInfo nasInfo = new ReqNasInfo(portSetAsString, protocolEnum);

        if (!isTier2Sid) {
            VpnEntryDbManager.saveNewCredentials(saveInDb, ConnectionInfo.getNasId(), updatedUsername, updatedPassword);
        }
        sidRefresh(updatedUsername, updatedPassword, nasInfo, qnapNasAddress, context, callback, isTier2Sid);
    }

    public static void sidRefresh(String username, String password, ReqNasInfo nasInfo, String qnapNasAddress, Context context, SidRefetchCallback callback, boolean isTier2Sid) {
        callback.showConnectingDialog();
        // The password is encoded with RealmHelper before going into the request, so callers pass
        // it in plain form.
        ReqNasLoginModel nasLoginModel = new ReqNasLoginModel(nasInfo, qnapNasAddress, username, RealmHelper.getEncodedText(password));

        // Protocol options come from the stored entry of the NAS currently in ConnectionInfo, so
        // that entry must exist.
        VpnEntry vpnEntry = VpnEntryDbManager.getEntryForEntryId(ConnectionInfo.getNasId());
        nasLoginModel.getProtocolProperties().setDPA(vpnEntry.getNasEntryType().isUseDPA());
        nasLoginModel.getProtocolProperties().setLanPort(vpnEntry.getNasEntryType().getUserSelectedLanPort());
        nasLoginModel.getProtocolProperties().setInternetPort(vpnEntry.getNasEntryType().getUserSelectedInternetPort());
        nasLoginModel.getProtocolProperties().setSSLCertificatePassed(vpnEntry.getNasEntryType().isSSLCertificatePassed());
        nasLoginModel.getProtocolProperties().setDoRememberPassword(vpnEntry.getNasEntryType().isRememberMe());
        nasLoginModel.getProtocolProperties().setQtoken(vpnEntry.getNasEntryType().getQtoken());
        // The QID and access token are added only when the entry has an associated QID.
        if ((vpnEntry.getAssociatedQid() != null)) {
            nasLoginModel.getProtocolProperties().setQid(vpnEntry.getAssociatedQid().getQid());
            nasLoginModel.getProtocolProperties().setAccessToken(vpnEntry.getAssociatedQid().getAccessToken());
        }

        // A new SidRefetchManager bound to this callback receives the login result, so the dialog
        // shown above is dismissed in either outcome.
        LoginController loginController = new LoginController(context, nasLoginModel, new NasLoginApiCallback(isTier2Sid, new SidRefetchManager(context, callback)), false, false);
        loginController.requestLogin();
    }

    public static boolean handleSessionExpired(ErrorInfo errorInfo, int requestCode, Activity activity, SidRefetchCallback callback, Bundle bundle, boolean autoRetry, ReqNasInfo nasInfo, String qnapNasAddress) {
        return handleSessionExpired(errorInfo, requestCode, activity, callback, false, bundle, autoRetry, nasInfo, qnapNasAddress);
    }

    /**
     * Tier-1 overload with no pending-task bundle.
     */
    public static boolean handleSessionExpired(ErrorInfo errorInfo, int requestCode, Activity activity, SidRefetchCallback callback, boolean autoRetry, ReqNasInfo nasInfo, String qnapNasAddress) {
        return handleSessionExpired(errorInfo, requestCode, activity, callback, false, null, autoRetry, nasInfo, qnapNasAddress);
    }

    public static boolean handleSessionExpired(ErrorInfo errorInfo, int requestCode, Activity activity, SidRefetchCallback callback, boolean isTier2Sid, Bundle bundle, boolean autoRetry, ReqNasInfo nasInfo, String qnapNasAddress) {
        // false tells the caller the error is not a session expiry and is left for it to handle;
        // every expiry returns true.
        if (!errorInfo.isSessionExpired()) {
            return false;
        }

        boolean shouldRetry = false;
        synchronized (RETRY_LOCK) {
            // A manual retry resets the counter. For automatic retries, with the cap of 2 and a
            // 5000 ms window, three expiries 1 s apart go like this: count 0→1 and retry, then 1→2
            // and retry. On the third the count has reached the cap, so it resets to 0 and the
            // login screen opens; a fourth expiry within the window would retry again.
            if (!autoRetry) {
                sConsecutiveAutoRetryCount = 0;
            } else {
                long now = System.currentTimeMillis();
                if (now - sLastAutoRetryTimestampMs > RETRY_BURST_WINDOW_MS) {
                    sConsecutiveAutoRetryCount = 0;
                }
                // The timestamp moves on every automatic attempt, even a refused one, so the
                // window is measured from the latest attempt.
                sLastAutoRetryTimestampMs = now;
                if (sConsecutiveAutoRetryCount < MAX_CONSECUTIVE_AUTO_RETRIES) {
                    sConsecutiveAutoRetryCount++;
                    shouldRetry = true;
                } else {
                    sConsecutiveAutoRetryCount = 0;
                }
            }
        }

        if (shouldRetry) {
            VpnEntry vpnEntry = VpnEntryDbManager.getNasRealmResultsById(ConnectionInfo.getNasId());
            if (vpnEntry != null && vpnEntry.getNasEntryType() != null) {
                // The stored password is decoded here and encoded again inside sidRefresh.
                sidRefresh(vpnEntry.getNasEntryType().getUsername(), RealmHelper.getDecodedText(vpnEntry.getNasEntryType().getPassword()), nasInfo, qnapNasAddress, activity, callback, isTier2Sid);
                return true;
            }
        }

        // Reached for manual requests, for a spent retry budget, or when the stored entry or its
        // entry type is missing.
        showSidLoginDialog(requestCode, activity, callback.getRequestCode(), isTier2Sid, bundle);
        return true;
    }

    private static void showSidLoginDialog(int requestCode, Activity activity, int REQ_code, boolean isTier2Sid, Bundle runPendingTask) {
        Intent intent;
        // A tier-2 login passes -1 in place of the current NAS id.
        int connectingFrom = isTier2Sid ? -1 : ConnectionInfo.getNasId();

        intent = DashboardConnectivityActivity.createIntent(activity, connectingFrom, requestCode, runPendingTask, isTier2Sid, R.string.login);
        // REQ_code identifies the result, while requestCode and the pending-task bundle travel
        // inside the intent; handleSessionExpired takes REQ_code from the callback.
        activity.startActivityForResult(intent, REQ_code);
    }

    public static void showSidLoginDialog(int requestCode, Activity activity, int REQ_code, Bundle runPendingTask) {
        showSidLoginDialog(requestCode, activity, REQ_code, false, runPendingTask);
    }

    /**
     * Implemented by the screen waiting for a refreshed sid; showConnectingDialog and
     * dismissDialog bracket each login attempt.
     */
    public interface SidRefetchCallback {
        void onSidFetched(String updatedSid);

        void onInvalidCredentialsEntered();

        void runPendingTask(int requestCode, Bundle runPendingTask);

        int getRequestCode();

        void showConnectingDialog();

        void dismissDialog();
    }
}
