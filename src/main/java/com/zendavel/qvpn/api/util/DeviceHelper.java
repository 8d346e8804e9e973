/*
 * Holds device-type and model-name string constants, plus a check for the router device type.
 */
package com.zendavel.qvpn.api.util;

public class DeviceHelper {
    public static final String DEVICE_TYPE_QUROUTER = "miro";
    public static final String DEVICE_TYPE_NAS = "nas";
    public static final String QMIROPLUS_DISPLAY_MODEL_NAME = "qmiroplus-201w";
    public static final String QMIRO_DISPLAY_MODEL_NAME = "qmiro-201w";
    public static final String QHORA_DISPLAY_MODEL_NAME = "qhora-301w";
    public static boolean isQuRouter(String deviceType)
    {
        // Exact, case-sensitive match against the router type constant; a null argument throws
        // NullPointerException because equals is called on it.
        return deviceType.equals(DeviceHelper.DEVICE_TYPE_QUROUTER);
    }
}
