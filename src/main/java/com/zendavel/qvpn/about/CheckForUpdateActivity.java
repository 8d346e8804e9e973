/*
 * Runs a one-shot update check on a transparent, title-less screen. onCreate starts the request
 * and shows a progress dialog. The result arrives in CheckForUpdateRequest, which replaces the
 * progress dialog with an upgrade-available, up-to-date or error dialog. Every dialog button and
 * every cancel ends in finish(), so the activity closes once the user responds. The progress
 * dialog and the pending request are the shared state. dismissLoader and cancelApi both check for
 * null, so the cancel path and onDestroy can each call them in either order.
 */
package com.zendavel.qvpn.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.app_update.CheckForUpdateApiRequest;
import com.zendavel.qvpn.api.app_update.ReqCheckForUpdate;
import com.zendavel.qvpn.api.app_update.ResCheckForUpdate;
import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.ResUtils;
import com.lanmetro.debugtools.DebugLog;

public class CheckForUpdateActivity extends BaseActivity {
    /**
     * Created in showLoader and null until then, which is why dismissLoader checks it first.
     */
    private AlertDialog mProgressDialog;
    /**
     * The in-flight request; cancelApi clears it, so a second cancel does nothing.
     */
    private CheckForUpdateApiRequest mApiCall;

    /**
     * Package-private, so only code in this package builds the launch intent.
     */
    static Intent createIntent(Context context) {
        return new Intent(context, CheckForUpdateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity sets no content view here, so these two window settings leave only its
        // dialogs visible.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        // callCheckForUpdateApi cancels any earlier request first, so calling it again restarts
        // the check instead of running two at once.
        callCheckForUpdateApi();
        showLoader();
    }

    @Override
    protected void onDestroy() {
        // Dismissing avoids leaving a dialog window attached to a destroyed activity. Cancelling
        // stops a late response from arriving, although the response handlers also check
        // isInactive().
        dismissLoader();
        cancelApi();
        super.onDestroy();
    }

    private void showLoader() {
        View decorView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        TextView progressMessageText = decorView.findViewById(R.id.tv_progress_message);
        progressMessageText.setText(ResUtils.getString(R.string.checking_for_updates));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mProgressDialog = builder.setView(decorView).create();
        mProgressDialog.show();
        // Cancelling the loader, for example with the back key, abandons the whole check through
        // cancelCheckForUpdate.
        mProgressDialog.setOnCancelListener(new UpdateCancelListener());
    }

    private void dismissLoader() {
        // Also works before showLoader has run and after the dialog was already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void callCheckForUpdateApi() {
        cancelApi();
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager
                    .getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            DebugLog.log(ex);
        }
        // If the package lookup failed, fixed fallback values are sent as the version code and
        // name, so the request can still be built.
        String releaseCode = packageInfo == null ? "30" : String.valueOf(
                packageInfo.versionCode);

        String releaseName = packageInfo == null ? "1.8.4.0515" : packageInfo.versionName;
        // A new request object is created for each check and kept in mApiCall so it can be
        // cancelled later.
        mApiCall = new CheckForUpdateApiRequest(QIDUtils.getSoftwareUpdateUrl(this));
        mApiCall.makeRequest(new CheckForUpdateRequest(),
                new ReqCheckForUpdate(mContext, releaseCode, releaseName));
    }

    /**
     * The shared exit for any cancelled dialog: it tears down the dialog and the request, then
     * closes the activity.
     */
    private void cancelCheckForUpdate() {
        dismissLoader();
        cancelApi();
        finish();
    }

    private void cancelApi() {
        if (mApiCall != null) {
            mApiCall.cancelRequest();
            mApiCall = null;
        }
    }

    private class UpdateCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            cancelCheckForUpdate();
        }
    }

    private class CheckForUpdateRequest implements ApiCallResponseReceiver<ResCheckForUpdate> {
        @Override
        public void onResponseSuccess(ResCheckForUpdate res) {
            // Drops the result when isInactive() reports true, so no dialog is built for a screen
            // that is no longer usable.
            if (isInactive()) {
                return;
            }
            dismissLoader();
            // Yes opens the store listing; Cancel, or cancelling the dialog, just closes the
            // activity.
            if (res.isUpgradeAvaialble()) {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.upgrade_available)
                        .setPositiveButton(android.R.string.yes,
                                new UpgradeAvailableDialogListener())
                        .setNegativeButton(android.R.string.cancel,
                                new UpgradeAvailableDialogListener())
                        .setOnCancelListener(new UpdateCancelListener())
                        .create()
                        .show();
            } else {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.upgrade_not_available)
                        .setPositiveButton(android.R.string.ok,
                                new UpgradeNotAvailableListener())
                        .setOnCancelListener(new UpdateCancelListener())
                        .create()
                        .show();
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errorInfo) {
            if (isInactive()) {
                return;
            }
            // Failures take their message from ErrorResolver and reuse the same OK-then-finish
            // listener as the up-to-date dialog.
            dismissLoader();
            new AlertDialog.Builder(mContext)
                    .setMessage(ErrorResolver.newInstance().resolve(errorInfo))
                    .setPositiveButton(android.R.string.ok, new UpgradeNotAvailableListener())
                    .setOnCancelListener(new UpdateCancelListener())
                    .create()
                    .show();
        }
    }

    private class UpgradeNotAvailableListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }

    private class UpgradeAvailableDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the two buttons this dialog sets are handled; both close the activity, and the
            // positive one opens the store first.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startPlayStore();
                dialog.dismiss();
                finish();
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, opens the store's web page
     * for the same package id.
     */
    private void startPlayStore() {
        String appId = mContext.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
