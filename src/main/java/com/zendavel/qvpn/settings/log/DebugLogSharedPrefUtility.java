/*
 * Reads the saved debug-log settings from shared preferences, substituting defaults when a key is
 * absent. The log size is stored as a spinner position, defaulting to that of SIZE_500KB, which is
 * 2. The retention time defaults to 30, and the enable flag to DefaultConnectionSettings' value.
 * LogSettingsActivity writes the same keys.
 */
package com.zendavel.qvpn.settings.log;

import android.content.Context;

import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class DebugLogSharedPrefUtility {

    private static final int DEFAULT_TIME = 30;

    public static LogSizeEnum getDefaultLogSizeValue() {
        return LogSizeEnum.getDefaultValue();
    }

    public static int getLastSavedLogSizePos(Context context) {
        return SharedPrefManager.getPreferenceValue(context, "PREFERENCE_DEBUG_LOGS_SIZE", getDefaultLogSizeValue().getLogSizePosition());
    }

    // in KB size
    public static double getLastSavedLogSize(Context context) {
        // An unknown stored position falls back to 500.0 through getSizeFromPosition.
        int savedSizePos = SharedPrefManager.getPreferenceValue(context, "PREFERENCE_DEBUG_LOGS_SIZE", getDefaultLogSizeValue().getLogSizePosition());
        return LogSizeEnum.getSizeFromPosition(savedSizePos);
    }

    public static int getLastSavedLogTime(Context context) {
        // The default 30 lies inside the 7 to 365 range LogSettingsActivity accepts.
        return SharedPrefManager.getPreferenceValue(context, "PREFERENCE_DEBUG_LOGS_TIME", DEFAULT_TIME);
    }

    public static boolean getLastSavedLogEnabled(Context context) {
        return SharedPrefManager.getPreferenceValue(context, "PREFERENCE_DEBUG_LOGS_ENABLE", DefaultConnectionSettings.getDefaultEnableLogsValue());
    }
}
