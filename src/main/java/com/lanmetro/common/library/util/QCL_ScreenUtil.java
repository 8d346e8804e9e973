package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.res.Configuration;

public class QCL_ScreenUtil {

    /** True when the current configuration uses the dark (night) theme. */
    public static boolean checkDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
