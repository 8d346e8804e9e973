/*
 * Decides whether the app should run its full permission check: on first run, and again whenever
 * the installed versionName is newer than the one last recorded. The recorded version lives in a
 * private SharedPreferences file. getCheckAllPermissionVersion and setCheckAllPermissionVersion
 * read and write it, and isNeedCheckAllPermission stores the installed version each time it
 * answers true.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanmetro.debugtools.DebugLog;

public class QCL_CheckPermissionHelper {
    public static final String PREFERENCE_CHECK_PERMISSION_NAME = "QBU_CHECK_PERMISSION";
    public static final String PREFERENCE_CHECK_PERMISSION_VERSION = "QBU_CHECK_PERMISSION_VERSION";

    // Check if need to check all permission
    public static boolean isNeedCheckAllPermission(Context context) {
        if (context == null)
            return false;
        PackageManager packageManager = context.getPackageManager();
        String kCheckPermisionVersion = getCheckAllPermissionVersion(context);
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                String version_name = info.versionName;
                // Nothing stored yet counts as a first run: the current version is saved and true
                // is returned, even if versionName is null.
                if (kCheckPermisionVersion == null || kCheckPermisionVersion.isEmpty()) {
                    setCheckAllPermissionVersion(context, version_name);
                    return true;
                } else {
                    // Versions are compared part by part as numbers, so "2.10" beats "2.9". The new
                    // version is saved so the same version does not trigger again.
                    if (version_name != null && version_name.length()>0 && kCheckPermisionVersion.length()>0 && compareVersion(version_name, kCheckPermisionVersion) > 0) {
                        setCheckAllPermissionVersion(context, version_name);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing package entry, is logged and ends in false.
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Returns negative, zero or positive as a is lower than, equal to or higher than b; missing
     * parts count as 0, so "1.2" equals "1.2.0".
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                // A part that is not a whole number, such as "3b", is compared as text instead, so
                // "3b" sorts after "3a".
                c = sa.compareTo(sb);
            }
            if (c != 0)
                return c;
        }
        return 0;
    }

    public static void setCheckAllPermissionVersion(Context context, String version) {
        if (context != null) {
            try {
                SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_CHECK_PERMISSION_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PREFERENCE_CHECK_PERMISSION_VERSION, version);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCheckAllPermissionVersion(Context context) {
        String version = "";
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_CHECK_PERMISSION_NAME, Context.MODE_PRIVATE);
            // An exception while reading leaves the empty default, which isNeedCheckAllPermission
            // treats as no version recorded.
            version = prefs.getString(PREFERENCE_CHECK_PERMISSION_VERSION, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
