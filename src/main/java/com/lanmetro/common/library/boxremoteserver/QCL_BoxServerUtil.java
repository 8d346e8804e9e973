package com.lanmetro.common.library.boxremoteserver;

import android.os.Build;

/**
 * TV box NAS (TAS) support: when the app runs on the box itself, the box's NAS is reached on the
 * loopback address.
 */
public class QCL_BoxServerUtil {
    /** Display model names of TV box NAS start with this. */
    public static final String TAS_DEVICE = "TAS";
    /** Name given to the box's own NAS until the NAS reports its model. */
    public static final String TAS_DEFAULT_MODULENAME = "TAS";
    private static final String LOCAL_HOST_NAME = "localhost";

    /** True when this Android device is a TV box NAS. */
    public static boolean isTASDevice() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().startsWith(TAS_DEVICE);
    }

    /**
     * The address to connect to: on a TV box its own "localhost" becomes the loopback address;
     * any other host is returned as it is.
     */
    public static String transferHostNameToIP(String host) {
        if (isTASDevice() && LOCAL_HOST_NAME.equalsIgnoreCase(host)) {
            return "127.0.0.1";
        }
        return host;
    }
}
