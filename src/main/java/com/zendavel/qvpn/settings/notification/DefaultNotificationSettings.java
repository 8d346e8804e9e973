/*
 * Holds the fixed fallback values for three notification switches, each returned by its own static
 * getter: keep notification off, keep sound on, and disable PIN on.
 */
package com.zendavel.qvpn.settings.notification;

public class DefaultNotificationSettings {

    private static final boolean DEFAULT_KEEP_NOTIFICATION = false;
    private static final boolean DEFAULT_KEEP_SOUND = true;
    private static final boolean DEFAULT_DISABLE_PIN = true;

    public static boolean getDefaultKeepNotification() {
        return DEFAULT_KEEP_NOTIFICATION;
    }

    public static boolean getDefaultKeepSound() {
        return DEFAULT_KEEP_SOUND;
    }

    public static boolean getDefaultDisablePin() {
        return DEFAULT_DISABLE_PIN;
    }

}
