/*
 * Static checks of the running Android API level against fixed releases, for version-dependent
 * code paths.
 */
package com.lanmetro.common.library.util;

import android.os.Build;

public class QCL_AndroidVersion {

    public static boolean isMarshMallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isTiramisuOrLatter() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
