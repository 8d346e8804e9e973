package com.zendavel.qvpn.settings.connectionperapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.zendavel.qvpn.debugtools.QnapLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps as the PackageManager reports them: package names of launchable apps, their
 * labels and icons.
 */
public class InstalledApplicationInfo {

    /** Package names of every app with a launcher activity; one entry per launcher activity. */
    public static List<String> GetAllInstalledApkInfo(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> packageNames = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            packageNames.add(info.activityInfo.packageName);
        }
        return packageNames;
    }

    /** The app's label, or the package name when it is not installed. */
    public static String GetAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            QnapLog.e(e);
            return packageName;
        }
    }

    /** The app's icon, or null when it is not installed. */
    public static Drawable getAppIconByPackageName(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            QnapLog.e(e);
            return null;
        }
    }

    /** Whether the package is installed; false for a null name. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
