package com.lanmetro.base.wrapper.softwareupdate;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The automatic update check made once per app launch: it reads the version offered at the
 * update address and logs whether it is newer than the installed app.
 */
public class QBW_SoftwareUpdateManager {
    private static final Pattern VERSION_TAG = Pattern.compile("<version>\\s*([^<\\s]+)\\s*</version>");
    private static boolean sAppInitLaunch = false;

    /** Marks that the app has just started, so the next status request checks once. */
    public static void setAppInitLaunch() {
        sAppInitLaunch = true;
    }

    /**
     * Checks the update address in the background, once after each app start. An empty address
     * has nothing to check.
     */
    public static void getSoftwareUpdateStatus(final Activity activity, final String updateUrl) {
        if (!sAppInitLaunch || updateUrl == null || updateUrl.isEmpty()) return;
        sAppInitLaunch = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
                    try {
                        StringBuilder body = new StringBuilder();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        try {
                            for (String line; (line = reader.readLine()) != null; ) body.append(line);
                        } finally {
                            reader.close();
                        }
                        Matcher m = VERSION_TAG.matcher(body);
                        boolean newer = m.find() && QCL_FirmwareParserUtil.isBiggerThanFWVersion(installed, m.group(1));
                        DebugLog.log("software update: installed " + installed + ", newer version offered: " + newer);
                    } finally {
                        conn.disconnect();
                    }
                } catch (PackageManager.NameNotFoundException | java.io.IOException e) {
                    DebugLog.log(e);
                }
            }
        }).start();
    }
}
