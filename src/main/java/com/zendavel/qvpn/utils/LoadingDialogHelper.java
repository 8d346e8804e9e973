/*
 * Shows, reuses and dismisses an AlertDialog built from the progress layout. Callers keep the
 * returned dialog and pass it back on later calls. A null dialog makes a new one, while a non-null
 * one is reused with the cancelable setting and buttons it was built with. Each method returns
 * early when BaseActivity.isInactive reports the context inactive, and the show methods then
 * return null.
 */
package com.zendavel.qvpn.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;

public class LoadingDialogHelper {
    public static AlertDialog showLoadingDialog(Context context, AlertDialog loadingDialog, int loadingMessageId, boolean isCancelable) {
        String loadingMessage = ResUtils.getString(context, loadingMessageId);
        return showLoadingDialog(context, loadingDialog, loadingMessage, isCancelable);
    }

    public static AlertDialog showLoadingDialog(Context context, AlertDialog loadingDialog, String loadingMessage, boolean isCancelable){
        if(BaseActivity.isInactive(context)){
            return null;
        }
        // A dialog is built only when none is passed in, so isCancelable has no effect on a reused
        // dialog.
        if (loadingDialog == null) {
            View contentView = View.inflate(context, R.layout.dialog_progress, null);
            loadingDialog = new AlertDialog.Builder(context)
                    .setView(contentView)
                    .setCancelable(isCancelable)
                    .create();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The view is looked up after show() because AlertDialog installs its content on first
        // show. The text is set on every call, so passing the same dialog back updates its
        // message.
        TextView tvLoadingMessage = loadingDialog.findViewById(R.id.tv_progress_message);
        tvLoadingMessage.setText(loadingMessage);
        return loadingDialog;
    }

    public static AlertDialog showLoadingDialogOneButton(Context context, AlertDialog loadingDialog, String loadingMessage, boolean isCancelable, DialogInterface.OnClickListener onClickListener){
        if(BaseActivity.isInactive(context)){
            return null;
        }
        // Unlike showLoadingDialog, the text and the cancel listener are set only when the dialog
        // is built, so a reused dialog keeps its old message.
        if (loadingDialog == null) {
            View contentView = View.inflate(context, R.layout.dialog_progress, null);
            TextView tvLoadingMessage = contentView.findViewById(R.id.tv_progress_message);
            tvLoadingMessage.setText(loadingMessage);
            loadingDialog = new AlertDialog.Builder(context)
                    .setView(contentView)
                    .setCancelable(isCancelable)
                    .setNegativeButton(context.getString(R.string.cancel), onClickListener)
                    .create();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Does nothing for an inactive context or a null dialog.
     */
    public static void dismissLoadingDialog(Context context, AlertDialog loadingDialog){
        if(BaseActivity.isInactive(context)){
            return;
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
