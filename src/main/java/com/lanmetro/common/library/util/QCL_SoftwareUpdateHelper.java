package com.lanmetro.common.library.util;

import android.content.Context;

/**
 * The user's choice to check for a newer app version automatically at start.
 */
public class QCL_SoftwareUpdateHelper {
    public static final String PREFERENCES_NAME = "QCL_SOFTWARE_UPDATE";
    public static final String KEY_AUTO_SOFTWARE_UPDATE = "auto_software_update";

    /** Off until the user turns it on. */
    public static boolean isAutoSoftwareUpdateEnabled(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_SOFTWARE_UPDATE, false);
    }
}
