package com.lanmetro.debugtools;

import android.content.Context;

import com.zendavel.qvpn.debugtools.ToastManager;

/**
 * The libraries' debug toasts: the app's ToastManager under the libraries' name, sharing its flag.
 */
public class DebugToast {

    public static void setEnable(boolean enable) {
        ToastManager.setEnableToasts(enable);
    }

    public static boolean getEnable() {
        return ToastManager.getEnable();
    }

    public static void show(Context context, String message, int duration) {
        ToastManager.show(context, message, duration);
    }
}
