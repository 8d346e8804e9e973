/*
 * Reads and writes single typed values in the app's default shared preferences, with one getter
 * and one setter overload per type. Every call looks the preferences up again, so all callers work
 * on the same store.
 */
package com.zendavel.storage.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences; each value is read with the default
 * its caller gives. JSON values are stored as strings.
 */
public final class SharedPrefManager {

    private SharedPrefManager() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getPreferenceValue(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getPreferenceValue(Context context, String key, String defaultValue) {
        // The default comes back only when the key is absent; a key stored under another type
        // makes the platform throw ClassCastException.
        return getPreferences(context).getString(key, defaultValue);
    }

    public static int getPreferenceValue(Context context, String key, int defaultValue) {
        // The overload is picked by the default's type: getPreferenceValue(ctx, key, 0) reads an
        // int, so a value saved as a long needs 0L.
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static long getPreferenceValue(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void setPreferenceValue(Context context, String key, boolean value) {
        // apply updates the in-memory values at once, so a following read sees them, and it writes
        // to disk in the background without reporting errors.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setPreferenceValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setPreferenceValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setPreferenceValue(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }
}
