/*
 * Tells whether a model name matches one fixed model name, ignoring case.
 */
package com.zendavel.qvpn.nas.util;

public class DeviceHelper {

    public static final String QHORA_DISPLAY_MODEL_NAME = "qhora-301w";

    public static boolean isQHora(String modelName) {
        // A null modelName throws NullPointerException, since the call is on it.
        return modelName.equalsIgnoreCase(QHORA_DISPLAY_MODEL_NAME);
    }

}
