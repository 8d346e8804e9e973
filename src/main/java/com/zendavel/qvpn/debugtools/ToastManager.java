package com.zendavel.qvpn.debugtools;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    /**
     * Off by default, so no toast appears until setEnableToasts(true).
     */
    private static boolean sShowToast = false;

    /**
     * @param showVal - flag to enable toasts
     */
    public static void setEnableToasts( boolean showVal ) {
        sShowToast = showVal;
    }

    /**
     * @return - getter value
     */
    public static boolean getEnable(){
        return sShowToast;
    }

    /**
     * @param context - context in which toast has to be displayed
     * @param message - The String to display in toast.
     * @param duration - how long to display the toast. Either Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(Context context, String message, int duration){
        // A null context or message is dropped silently instead of reaching Toast.
        if (sShowToast && context != null && message != null) {
            Toast.makeText( context, message, duration).show();
        }
    }
}
