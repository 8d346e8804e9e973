package com.lanmetro.debugtools;

import android.content.Context;

import com.zendavel.qvpn.debugtools.QnapLog;

import java.util.HashMap;

/**
 * The libraries' logger. Debug lines and exceptions are written only while it is enabled; error
 * lines always. Output goes through the app's QnapLog, so QnapLogManager.init() must have run.
 */
public class DebugLog {

    private static boolean sEnable = false;
    private static final HashMap<String, Long> sLoginTimeStart = new HashMap<>();

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void setEnable(Context context, boolean enable) {
        sEnable = enable;
    }

    public static boolean getEnable() {
        return sEnable;
    }

    /**
     * Debug mode is on for a debuggable build, or while diagnostic logging (LogReporter) is on.
     */
    public static boolean isEnableDebugMode(Context context, boolean isDebuggableBuild) {
        return isDebuggableBuild || LogReporter.isLogReorterEnabled(context, null);
    }

    public static void log(String msg) {
        if (sEnable) {
            QnapLog.d(msg);
        }
    }

    public static void log(Throwable t) {
        if (sEnable) {
            QnapLog.e(t);
        }
    }

    public static void logE(String msg) {
        QnapLog.e(msg);
    }

    public static void logLoginTimeStart(String tag) {
        synchronized (sLoginTimeStart) {
            sLoginTimeStart.put(tag, System.currentTimeMillis());
        }
    }

    /**
     * Logs the time since the matching logLoginTimeStart; nothing when there was none.
     */
    public static void logLoginTimeEnd(String tag) {
        Long start;
        synchronized (sLoginTimeStart) {
            start = sLoginTimeStart.remove(tag);
        }
        if (start != null) {
            log(tag + " time: " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
