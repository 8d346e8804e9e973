/*
 * Helpers for HTTP requests: request method names, loopback default addresses, timeouts, a
 * User-Agent builder and two HttpURLConnection header utilities. getAPPUserAgentName maps the
 * app's package to a product label and joins it with the installed version. getHeaders and
 * showHeaderFields read response headers from an existing connection.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanmetro.debugtools.DebugLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QCL_CommandHelper {

    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";

    public static final String DEFAULT_COMMAND = "http://127.0.0.1/";
    public static final String DEFAULT_COMMANDSSL = "https://127.0.0.1/";

    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_SSL_TIMEOUT = 30 * 1000;

    public static String getAPPUserAgentName(Context context) {

        // A null context, a package not in the list below or a missing package entry all yield the
        // empty string rather than a User-Agent.
        if (null != context) {
            PackageInfo pInfo = null;

            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String appName = "";
                if (pInfo != null) {
                    String versionName = pInfo.versionName;
                    // The string from QCL_HelperUtil.getVlinkAppPackageName is matched against a
                    // fixed list, ignoring case; a package not in the list leaves appName empty.
                    String pkg = QCL_HelperUtil.getVlinkAppPackageName(context);
                    if (pkg.equalsIgnoreCase("com.zendavel.qfile")) {
                        appName = "Qfile";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qmusic")) {
                        appName = "Qmusic";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qphoto")) {
                        appName = "Qphoto";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qmanager")) {
                        appName = "Qmanager";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qvideo")) {
                        appName = "Qvideo";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qphotohd")) {
                        appName = "QphotoHD";
                    } else if (pkg.equalsIgnoreCase("com.fujitsu.nasexplorer")) {
                        appName = "FujitsuNasExplorer";
                    } else if (pkg.equalsIgnoreCase("com.mynasapp.genericqfile")) {
                        appName = "NASFileExplorer";
                    } else if (pkg.equalsIgnoreCase("com.fujitsu.fujitsumanager")) {
                        appName = "FujitsuNASManager";
                    } else if (pkg.equalsIgnoreCase("com.mynasapp.genericqmanager")) {
                        appName = "NASSystemManager";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qmedia")) {
                        appName = "QmediaTV";
                    } else if (pkg.equalsIgnoreCase("com.zendavel.qulala")) {
                        appName = "Qulala";
                    }

                    if (appName.length() > 0) {
                        // The result is a fixed prefix, the label, " for Android " and the
                        // installed versionName; e.g. version 5.0.1 ends in " for Android 5.0.1".
                        return "QNAP " + appName + " for Android " + versionName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }
        }
        return "";
    }

    public static String[] getHeaders(HttpURLConnection httpConnection, String headerKey) {
        List<String> result = new ArrayList<>();

        // HttpURLConnection may report the status line as entry 0 with a null key; starting at 1
        // in that case keeps the loop below from stopping at once.
        int i = (httpConnection.getHeaderFieldKey(0) == null) ? 1 : 0;
        String k = "";
        // Entries are walked by index until the key is null. Every entry whose name matches,
        // ignoring case, is kept, so repeated headers such as several Set-Cookie lines all come
        // back. No match gives an empty array.
        while((k = httpConnection.getHeaderFieldKey(i)) != null) {
            if(headerKey.equalsIgnoreCase(k)) {
                result.add(httpConnection.getHeaderField(i));
            }
            i++;
        }
        return result.toArray(new String[result.size()]);
    }

    public static void showHeaderFields(HttpURLConnection httpConnection) {
        Map<String, List<String>> headerMaps = httpConnection.getHeaderFields();

        Set<String> headerFields = headerMaps.keySet();

        for (String headerFieldKey : headerFields) {
            List<String> headerFieldValue = headerMaps.get(headerFieldKey);

            StringBuilder sb = new StringBuilder();

            for (String value : headerFieldValue) {
                // Appending "" adds nothing, so multiple values of one header are logged run
                // together with no separator.
                sb.append(value).append("");
            }
            DebugLog.log("[HeaderFields] " + headerFieldKey + "=" + sb.toString());
        }
    }
}
