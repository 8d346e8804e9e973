package com.lanmetro.base.ui.widget.dialogFrag;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.zendavel.qvpn.utils.DialogCreator;

/**
 * Waiting dialog of the library, the app's DialogCreator one.
 */
public class QBU_DialogManagerV2 {

    /**
     * Message 1 shows the waiting dialog and message 2 closes it. Null for a null activity.
     */
    public static Handler getWaitingDialogHandler(Activity activity, String message, boolean cancelableByTouchOutside, DialogInterface.OnKeyListener onKeyListener) {
        return DialogCreator.getWaitingDialogHandler(activity, message, cancelableByTouchOutside, onKeyListener);
    }
}
