package com.zendavel.deviceicon.imp;

import android.content.Context;

/**
 * Settings of the device icon library.
 */
public class Setting {

    public static final String PREFERENCES_NAME = "QNAP_DEVICE_ICON";
    public static final String KEY_DEBUG_MODE = "nas_icon_debug_mode";

    /**
     * In debug mode icons are read from the app's external files folder, where a tester can place
     * them, instead of its private one.
     */
    public static void changeNASIconDebugMode(Context context, boolean enable) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_DEBUG_MODE, enable).apply();
    }

    public static boolean isNASIconDebugMode(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(KEY_DEBUG_MODE, false);
    }
}
