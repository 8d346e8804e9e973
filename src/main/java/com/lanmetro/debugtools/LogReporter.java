package com.lanmetro.debugtools;

import android.content.Context;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Diagnostic logging: an on/off setting, and a zipped report of the app's log files written to the
 * app's external files folder, where the user can pick it up.
 */
public class LogReporter {

    private static final String PREFS = "qbu_log_reporter";
    private static final String KEY_ENABLED = "enabled";
    private static final String REPORT_NAME = "log_report.zip";

    /**
     * packageFilter is not needed: the setting lives in this app's own preferences.
     */
    public static boolean isLogReorterEnabled(Context context, String packageFilter) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    public static void setLogReorter(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enable).apply();
    }

    public static boolean isExistLoggerFile(Context context) {
        return getReportFile(context).exists();
    }

    public static void cleanLoggerFile(Context context) {
        getReportFile(context).delete();
    }

    /**
     * Merges the app's logs (QnapLogManager.mergeLogFiles) and zips them with the engine logs into
     * the report file, replacing an earlier one. Files that do not exist are left out.
     */
    public static void zipLogger(Context context) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(getReportFile(context)))) {
            byte[] buffer = new byte[8192];
            for (File file : QnapLogManager.mergeLogFiles()) {
                if (!file.exists()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            QnapLog.e(e);
        }
    }

    private static File getReportFile(Context context) {
        return new File(context.getExternalFilesDir(null), REPORT_NAME);
    }
}
