package com.zendavel.storage.sharedpreferences;

import android.content.Context;

/**
 * Settings read by more than one screen or service.
 */
public final class SharedPrefUtils {

    private SharedPrefUtils() {
    }

    /**
     * The DNS server the user typed in on the DNS settings screen, or null while the default DNS
     * option is chosen.
     */
    public static String getDns(Context context) {
        if (!SharedPrefManager.getPreferenceValue(context, "optionChecked", false)) {
            return null;
        }
        return SharedPrefManager.getPreferenceValue(context, "dns", null);
    }
}
