/*
 * Keeps the signed-in cloud account in one private preference file, with one key per token or
 * profile field. The two setters write the tokens and the profile separately. Every getter goes
 * through get, so callers receive "" and never null, and clear empties the whole file.
 */
package com.lanmetro.customerportallibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud account (QID) the customer portal is signed in with: its tokens and profile, kept in
 * the app's preferences. Missing values read as "".
 */
public class QCP_QIDInfoStroageUtil {
    /**
     * All keys live in this one file, which is why clear removes the tokens and the profile
     * together.
     */
    private static final String PREFERENCES_NAME = "QCP_QID_INFO";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_DISPLAY_NAME = "display_name";
    private static final String KEY_LAST_NAME = "last_name";

    /**
     * Each call looks up the file by name; the platform returns the same cached instance within a
     * process.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a getter
     * called right after sees the new tokens.
     */
    public static void setQCPQIDTokenInfo(Context context, String accessToken, String refreshToken) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * The five fields are written in one edit, so they change together. A null argument removes
     * that key, which then reads back as "".
     */
    public static void setQCPQIDUserInfo(Context context, String userId, String email, String phone, String displayName, String lastName) {
        prefs(context).edit().putString(KEY_USER_ID, userId).putString(KEY_EMAIL, email).putString(KEY_PHONE, phone)
                .putString(KEY_DISPLAY_NAME, displayName).putString(KEY_LAST_NAME, lastName).apply();
    }

    public static String getQCPAccessToken(Context context) { return get(context, KEY_ACCESS_TOKEN); }
    public static String getQCPRefreshToken(Context context) { return get(context, KEY_REFRESH_TOKEN); }
    public static String getQCPUserId(Context context) { return get(context, KEY_USER_ID); }
    public static String getQCPQidEmail(Context context) { return get(context, KEY_EMAIL); }
    public static String getQCPPhone(Context context) { return get(context, KEY_PHONE); }
    public static String getQCPDisplayName(Context context) { return get(context, KEY_DISPLAY_NAME); }

    /** Forgets the signed-in account. */
    public static void clear(Context context) {
        // Removes every key in this file, including last_name, which has no getter.
        prefs(context).edit().clear().apply();
    }

    /**
     * Reads with "" as the default, so a key that was never written, or was removed, comes back as
     * "".
     */
    private static String get(Context context, String key) {
        String value = prefs(context).getString(key, "");
        // A second guard, so callers never receive null.
        return value != null ? value : "";
    }
}
