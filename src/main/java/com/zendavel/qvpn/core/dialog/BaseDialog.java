/*
 * Builds and shows a two-button alert dialog and reports the tapped button to a
 * DialogActionListener, passing back the caller's dialog id so one listener can serve several
 * dialogs. The int overload looks up each string resource through ResUtils and then delegates to
 * the String overload, which does the building.
 */
package com.zendavel.qvpn.core.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.utils.ResUtils;

public class BaseDialog {

    public static void showDialog(final int dialogId, Context context, int messageId,
                                  int dialogTitleId, int postiveBtnId, int negativeBtnId,
                                  final DialogActionListener listener ){
        showDialog(dialogId,context, ResUtils.getString(messageId), ResUtils.getString(dialogTitleId),
                ResUtils.getString(postiveBtnId), ResUtils.getString(negativeBtnId),
                listener);
    }

    /**
     * Despite the Id suffixes, these parameters carry the final text shown in the dialog.
     */
    public static void showDialog(final int dialogId, Context context, String messageId,
                                  String dialogTitleId, String postiveBtnId, String negativeBtnId,
                                  final DialogActionListener listener ){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The listener must be non-null, because each button handler calls it when its button is
        // tapped.
        builder.setPositiveButton(postiveBtnId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPosBtnClicked(dialogId);
            }
        }).setNegativeButton(negativeBtnId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegBtnClicked(dialogId);
            }
        });
        builder.setMessage(messageId);
        builder.setTitle(dialogTitleId);
        // show() creates and displays the dialog in one step, so context must be able to host a
        // window, such as an Activity.
        builder.show();
    }
}
