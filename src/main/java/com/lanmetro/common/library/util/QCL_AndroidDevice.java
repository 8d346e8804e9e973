package com.lanmetro.common.library.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Identity of this Android device, sent to the cloud services.
 */
public class QCL_AndroidDevice {

    /** The device's ANDROID_ID, or "" when it has none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The model name, e.g. "Pixel 8". */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** True on Koibot-made devices, which run the wake-up service. */
    public static boolean isKoibotDevice() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("koibot");
    }
}
