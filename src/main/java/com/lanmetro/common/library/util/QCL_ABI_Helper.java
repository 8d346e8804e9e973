/*
 * Reports the device's preferred ABI, the first entry of Build.SUPPORTED_ABIS, and tells whether a
 * given ABI name equals it; the constants are the names callers pass in.
 */
package com.lanmetro.common.library.util;

import android.os.Build;

public class QCL_ABI_Helper {
    public static final String ARM_EABI = "armeabi";
    public static final String ARM_EABI_V7 = "armeabi-v7a";
    public static final String ARM_EABI_V8 = "arm64-v8a";
    public static final String X86 = "x86";
    public static final String X86_64 = "x86_64";
    public static final String MIPS = "mips";
    public static final String MIPS64 = "mips64";

    public @interface ABIs {
    }

    public static String getABI() {
        return Build.SUPPORTED_ABIS[0];
    }

    public static boolean isSupported(@ABIs String os) {
        // Case is ignored and only the first ABI counts, so a secondary ABI the device also
        // supports gives false.
        if (os.equalsIgnoreCase(getABI())) {
            return true;
        } else {
            return false;
        }
    }
}
