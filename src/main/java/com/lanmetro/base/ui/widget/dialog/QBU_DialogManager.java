package com.lanmetro.base.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Plain library dialogs.
 */
public class QBU_DialogManager {

    /**
     * Shows a message with a title and an OK button that closes it.
     */
    public static void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
