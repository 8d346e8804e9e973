/*
 * Holds stateless static helpers that the rest of the app calls directly: date and time formatting
 * and parsing, natural-order string comparison for sorting, conversion of discovered or remote-box
 * device records into QCL_Server objects through its Builder, mapping the locale to a language
 * code, toasts, package checks and an HTTP file download. Apart from TAG and the shared date
 * pattern, no fields hold state. The date helpers here build a new SimpleDateFormat on each call.
 * Many helpers catch exceptions and return a fallback such as null, -1, 0 or an empty string
 * instead of throwing, so callers must check those values.
 */
package com.lanmetro.common.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerInfo;
import com.lanmetro.common.library.datastruct.QCL_RedirectInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;
import com.zalrorel.discovery.others.QtsUdpRemoteNAS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;

public class QCL_HelperUtil {
    private static final String TAG = QCL_HelperUtil.class.getSimpleName();

    /**
     * The UTC and local conversions below share this pattern; it has no zone marker, so a
     * formatted string does not record which zone it was written in.
     */
    private static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shifts the instant: it formats the date as UTC wall-clock text, then parses that text back
     * in the device's default zone. E.g. 12:00 in a UTC+8 zone becomes the text 04:00 and then a
     * Date for 04:00 local time, eight hours earlier. Seconds survive but milliseconds are
     * dropped, and a parse failure gives null.
     */
    public static Date GetUTCDateTimeAsDate(Date date) {
        return StringDateToDate(GetUTCDateTimeAsString(date));
    }

    public static String GetUTCDateTimeAsString(Date date) {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
        // Only the formatter's zone changes; the Date argument is an instant and is not altered.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String utcTime = sdf.format(date);
        return utcTime;
    }

    /**
     * Parses in the default time zone; text that does not match DATEFORMAT yields null after the
     * stack trace is printed.
     */
    public static Date StringDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);
        try {
            dateToReturn = dateFormat.parse(StrDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToReturn;
    }


    /**
     * Formats an epoch time in the default zone with the shared pattern, e.g. 0 in a UTC zone
     * gives 1970-01-01 00:00:00.
     */
    public static String translateToDateTimeString(long milliseconds) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
        String time = sdf.format(c1.getTime());
        return time;
    }

    /**
     * Turns a duration in ms into a clock string, truncating milliseconds. E.g. 3725000 gives sec
     * 3725, second 5, minute 62, then hour 1 and minute 2, so "01:02:05"; 65000 gives "1:05".
     */
    public static String convertMsToDisplayTime(long input) {
        long sec = input / 1000;
        long second = sec % 60;
        long minute = sec / 60;
        // Hours appear only once the duration reaches 60 minutes; below that, minutes are not
        // zero-padded.
        if (minute >= 60) {
            long hour = minute / 60;
            minute %= 60;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%d:%02d", minute, second);
    }

    public static String getDateTimeNow() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);
        final Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Despite the name, this returns the epoch millisecond count as decimal text, not a formatted
     * date; epoch time carries no zone.
     */
    public static String getUTCDateTimeNow() {
        return String.valueOf(System.currentTimeMillis());
    }


    public static Calendar translateToCalendar(long milliseconds) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(milliseconds);
        return c1;
    }

    /**
     * Returns the round-trip time in ms measured around InetAddress.isReachable, or -1 when the
     * name cannot be resolved, the host does not answer within timeOut ms, or an error occurs.
     * Name resolution is not part of the measured time.
     */
    public static int pingAddressTime(String hostAddress, int timeOut) {
        InetAddress inetAddress = null;
        int nPingTime = -1;
        try {
            inetAddress = InetAddress.getByName(hostAddress);
        } catch (UnknownHostException e) {
            System.out.println("Problem, unknown host:");
            DebugLog.log(e);
        }
        if (inetAddress != null) {
            try {
                Date start = new Date();
                // isReachable blocks for up to timeOut ms and throws IllegalArgumentException for
                // a negative timeout, which is caught below.
                if (inetAddress.isReachable(timeOut)) {
                    Date stop = new Date();
                    nPingTime = (int) (stop.getTime() - start.getTime());
                }
            } catch (IOException e) {
                System.out.println("Problem, a network error has occurred:");
                DebugLog.log(e);
            } catch (IllegalArgumentException e) {
                System.out.println("Problem, timeout was invalid:");
                DebugLog.log(e);
            }
        }
        return nPingTime;
    }

    /**
     * Posts the toast to the activity's UI thread so worker threads can call this; duration goes
     * straight to Toast.makeText, normally LENGTH_SHORT or LENGTH_LONG.
     */
    public static void toastMessage(final Activity activity, final String msg, final int duration) {
        try {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activity, msg, duration).show();
                }
            });
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }

    /**
     * Shows a toast only when the context is an Activity; any other context, such as an
     * application context, silently shows nothing.
     */
    public static void toastMessage(final Context context, final String msg, final int duration) {
        try {

            if (context instanceof Activity) {
                toastMessage((Activity) context, msg, duration);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Reads the asset Vlink_info_1_1.txt line by line as key=value pairs and returns the value
     * from the first line containing package_name. If the asset is missing or unreadable, or has
     * no such line, it falls back to the context's own package name; it returns "" only when
     * context is null.
     */
    public static String getVlinkAppPackageName(Context context) {
        String appPackageName = "";
        final String VLINK_INFO_TXT_FILE_NAME = "Vlink_info_1_1.txt";
        final String VLINK_PAKCAGE_NAME_KEY = "package_name";
        InputStream is = null;
        BufferedReader in = null;
        boolean findAppNameFromTxtFile = false;
        try {
            is = context.getAssets().open(VLINK_INFO_TXT_FILE_NAME);
            if (is != null) {
                String info = "";
                in = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = in.readLine()) != null) {
                    // Takes everything after the first '='; a line without '=' has indexOf -1, so
                    // the whole line is kept. The key test is a substring match, e.g.
                    // "package_name=x.y.z" yields "x.y.z".
                    info = line.substring(line.indexOf("=") + 1);
                    if (line.contains(VLINK_PAKCAGE_NAME_KEY)) {
                        appPackageName = info;
                        findAppNameFromTxtFile = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // fall back to the package name below
        } finally {
            // Each stream is closed in its own try block so that a failure closing one does not
            // stop the other from being closed.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!findAppNameFromTxtFile) {
            if (context != null) {
                appPackageName = context.getPackageName();
            }
        }
        return appPackageName;
    }

    /**
     * The app's ICP filing number (string resource "icp_number"), or "" when the app ships none.
     */
    public static String getIcpNumber(Context context) {
        // getIdentifier returns 0 when this package has no such resource, which is why 0 maps to
        // the empty string.
        int id = context.getResources().getIdentifier("icp_number", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }

    /**
     * Case-insensitive natural-order comparison: runs of digits compare as whole numbers, other
     * characters by char code. E.g. for "file10" vs "file9" the letters match, then 10 is compared
     * with 9, giving 1, so file9 sorts first. The result is negative, zero or positive, like
     * compareTo.
     */
    public static int compareString(String str1, String str2) {
        char[] c1 = str1.toLowerCase().toCharArray();
        char[] c2 = str2.toLowerCase().toCharArray();
        int len1 = c1.length;
        int len2 = c2.length;
        int k1 = 0;
        int k2 = 0;
        while (k1 < len1 && k2 < len2) {
            try {
                char ca = c1[k1++];
                char cb = c2[k2++];
                // When both positions hold a digit, each side's whole digit run is consumed into a
                // number, so k1 and k2 may advance by different amounts; equal numbers such as
                // "07" and "7" let the loop go on.
                if ((ca >= '0' && ca <= '9') && (cb >= '0' && cb <= '9')) {
                    long da = ca - '0';
                    long db = cb - '0';
                    while (k1 < len1 && (ca = c1[k1]) >= '0' && ca <= '9') {
                        da = (da * 10) + ca - '0';
                        ++k1;
                    }
                    while (k2 < len2 && (cb = c2[k2]) >= '0' && cb <= '9') {
                        db = (db * 10) + cb - '0';
                        ++k2;
                    }
                    double d = da - db;
                    if (d != 0) {
                        return (d > 0) ? 1 : -1;
                    }
                } else if (ca != cb) {
                    return ca - cb;
                }
            } catch (Exception e) {
                DebugLog.log(e);
                return 0;
            }
        }
        // Breaks ties once a side runs out. An empty string sorts before a non-empty one. If
        // either side has characters left, the side with more left sorts later. Otherwise -(k1 -
        // k2) puts the side that consumed more characters first, e.g. "a07" vs "a7" ends with k1 3
        // and k2 2, giving -1.
        return (len1 == 0 || len2 == 0) ? (len1 - len2) : (k1 < len1 || k2 < len2) ? (len1 - k1) - (len2 - k2) : -(k1 - k2);
    }

    /**
     * Case-insensitive comparison by char code with no number handling; after a common prefix, the
     * side with more characters left sorts later, e.g. "ab" vs "abc" gives -1.
     */
    public static int compareStringByChar(String str1, String str2) {
        char ca, cb;
        char[] c1 = str1.toLowerCase().toCharArray();
        char[] c2 = str2.toLowerCase().toCharArray();
        int len1 = c1.length;
        int len2 = c2.length;
        int k1 = 0;
        int k2 = 0;
        while (k1 < len1 && k2 < len2) {
            try {
                ca = c1[k1++];
                cb = c2[k2++];
                if (ca != cb) {
                    return ca - cb;
                }
            } catch (Exception e) {
                DebugLog.log(e);
                return 0;
            }
        }
        return (len1 == 0 || len2 == 0) ? (len1 - len2) : (len1 - k1) - (len2 - k2);
    }

    /**
     * Case-sensitive natural-order comparison like compareString, except that a character above
     * 255 sorts before one at or below 255. E.g. a CJK character against 'a' returns cb - ca, a
     * negative value, so the CJK side comes first.
     */
    public static int compareStringByAscii(String str1, String str2) {
        char ca, cb;
        char[] c1 = str1.toCharArray();
        char[] c2 = str2.toCharArray();
        int len1 = c1.length;
        int len2 = c2.length;
        int k1 = 0;
        int k2 = 0;
        while (k1 < len1 && k2 < len2) {
            ca = c1[k1++];
            cb = c2[k2++];

            if ((ca >= '0' && ca <= '9') && (cb >= '0' && cb <= '9')) {
                int da = ca - '0';
                int db = cb - '0';
                while (k1 < len1 && (ca = c1[k1]) >= '0' && ca <= '9') {
                    da = (da * 10) + ca - '0';
                    ++k1;
                }
                while (k2 < len2 && (cb = c2[k2]) >= '0' && cb <= '9') {
                    db = (db * 10) + cb - '0';
                    ++k2;
                }
                double d = da - db;
                if (d != 0) {
                    return (d > 0) ? 1 : -1;
                }
            } else if (ca != cb) {
                if ((ca > 255) ^ (cb > 255)) {
                    return cb - ca;
                } else {
                    return ca - cb;
                }
            }
        }

        // There is no empty-string case here: characters left over decide first, then k1 - k2 puts
        // the side that consumed more characters later, the reverse of compareString's tie-break.
        return (k1 < len1 || k2 < len2) ? (len1 - k1) - (len2 - k2) : k1 - k2;
    }

    public static QCL_Server convertTASInfoToServer(QCL_BoxServerInfo tasInfo){
        return convertTASInfoToServer(tasInfo, false);
    }

    /**
     * Builds a configured server entry for a remote box. useSSL only picks which of the box's two
     * ports becomes the connection port, and both ports are still stored as system ports. Password
     * remembering is switched on and the entry is flagged as a TV remote server. Null input gives
     * null.
     */
    public static QCL_Server convertTASInfoToServer(QCL_BoxServerInfo tasInfo, boolean useSSL){
        if(tasInfo == null){
            return null;
        }
        String currentPort;
        if(useSSL){
            currentPort = tasInfo.getSslPort();
        }else{
            currentPort = tasInfo.getPort();
        }
        QCL_Server serverInfo = new QCL_Server.Builder()
                .setName(tasInfo.getModelName())
                .setHost(tasInfo.getAddress())
                .setConfigured(true)
                .setPort(currentPort)
                .setSystemPort(tasInfo.getPort())
                .setSystemSSLPort(tasInfo.getSslPort())
                .setUsername(tasInfo.getUsername())
                .setPassword(tasInfo.getPassword())
                .setModelName(tasInfo.getModelName())
                .setDoRememberPassword("1")
                .setIsQGenie(false)
                .setTVRemoteServer(true)
                .build();
        return serverInfo;
    }

    /**
     * Copies a UDP-discovered NAS record field by field into a QCL_Server; unlike the box
     * conversion, no connection port, username or password is set. Null input gives null.
     */
    public static QCL_Server convertServerInfo(QtsUdpRemoteNAS serverInfo) {
        if (serverInfo == null) {
            return null;
        }
        QCL_Server server = new QCL_Server.Builder()
                .setName(serverInfo.getServerName())
                .setHost(serverInfo.getIpAddress())
                .setConfigured(serverInfo.isConfigured())
                .setSystemPort(serverInfo.getSystemPort())
                .setSystemSSLPort(serverInfo.getSecureSystemPort())
                .setWebPort(serverInfo.getWebServerPort())
                .setWebSSLPort(serverInfo.getSecureWebServerPort())
                .setMac0(serverInfo.getMacAddress())
                .setPreamble(serverInfo.getIdentifiedMACValue())
                .setFirmwareVersion(serverInfo.getFirmwareVersion())
                .setIsSecureWebEnable(serverInfo.isSecureWebEnable())
                .setIsSecureAdminEnable(serverInfo.isSecureAdminEnable())
                .setModelName(serverInfo.getModelName())
                .setInternalModelName(serverInfo.getInternalModelName())
                .setDisplayModelName(serverInfo.getDisplayModelName())
                .setMycloudnas(serverInfo.getMycloudnas())
                .build();
        return server;
    }

    /**
     * Formats epoch ms as "yyyy/MM/dd HH:mm:ss" in the default zone and locale; the slashes set it
     * apart from DATEFORMAT.
     */
    public static String transferTimeFormat(long timeMillis) {
        Date curDate = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        String currentTime = sdf.format(curDate);
        return currentTime;
    }

    /**
     * Does the same as the long overload for decimal epoch-ms text; null or empty text gives "",
     * and non-numeric text makes Long.parseLong throw NumberFormatException, which is not caught
     * here.
     */
    public static String transferTimeFormat(String timeMillis) {
        if(timeMillis != null && !timeMillis.isEmpty()) {
            Date curDate = new Date(Long.parseLong(timeMillis));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            String currentTime = sdf.format(curDate);
            return currentTime;
        }else{
            return "";
        }
    }

    /**
     * Reverses transferTimeFormat: parses "yyyy/MM/dd HH:mm:ss" text in the default zone into
     * epoch ms.
     */
    public static long transferDataTimeToTimestamp(String dataTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return transferDataTimeToTimestamp(sdf, dataTime);
    }

    /**
     * Returns 0 on any failure, such as text that does not fit the pattern, so a result of 0
     * cannot be told apart from the epoch itself.
     */
    public static long transferDataTimeToTimestamp(@NonNull SimpleDateFormat sdf, String dataTime){
        long timestamp = 0;
        try {
            timestamp = sdf.parse(dataTime).getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String getCurrentDate(){
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String currentTime = sdf.format(curDate);
        return currentTime;
    }

    /**
     * Works depth-first, deleting children before their directory, because File.delete removes
     * only empty directories. Delete results are ignored, so failures leave files behind without
     * notice.
     */
    public static void deleteFileRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteFileRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public static String getLanguageString() {
        return getLanguageString(false);
    }

    /**
     * Maps the default locale to a lowercase language-region code, with "en" for any unlisted
     * language. Chinese with no region or with TW gives zh-tw, HK gives zh-hk and any other region
     * gives zh-cn, e.g. a zh-SG locale yields "zh-cn".
     */
    public static String getLanguageString(boolean isSupportExtend) {
        String lang = "ENG", country = "";
        try {
            lang = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String langString = "en";
        if (lang.equalsIgnoreCase("zh")) {
            if (country.isEmpty() || country.equalsIgnoreCase("tw")) {
                langString = "zh-tw";
            } else if (country.equalsIgnoreCase("hk")) {
                langString = "zh-hk";
            } else {
                langString = "zh-cn";
            }
        } else if (lang.equalsIgnoreCase("ja")) {
            langString = "ja-jp";
        } else if (lang.equalsIgnoreCase("de")) {
            langString = "de-de";
        } else if (lang.equalsIgnoreCase("es")) {
            langString = "es-es";
        } else if (lang.equalsIgnoreCase("pl")) {
            langString = "pl-pl";
        } else if (lang.equalsIgnoreCase("nl")) {
            langString = "nl-nl";
        } else if (lang.equalsIgnoreCase("cs")) {
            langString = "cs-cz";
        } else if (lang.equalsIgnoreCase("it")) {
            langString = "it-it";
        } else if (lang.equalsIgnoreCase("pt")) {
            langString = "pt-pt";
        }  else if (lang.equalsIgnoreCase("fr")) {
            langString = "fr-fr";
        } else if (lang.equalsIgnoreCase("ko")) {
            langString = "ko-kr";
        } else if (lang.equalsIgnoreCase("sv")) {
            langString = "sv-se";
        } else if (lang.equalsIgnoreCase("es")) {
            langString = "en-us";
        }

        // Russian maps to ru-ru only when isSupportExtend is true; otherwise it gets the "en"
        // default.
        if(isSupportExtend){
            if (lang.equalsIgnoreCase("ru")) {
                langString = "ru-ru";
            }
        }

        return langString;
    }

    /**
     * Allows an optional leading minus, digits, and an optional fraction with digits on both sides
     * of the point; matches must cover the whole string. So "-12.5" passes, while "+1", ".5", "1."
     * and "1e3" fail.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Reads the response code, which sends the request if it has not been sent yet. For 301, 302,
     * 303, 307 and 308 it parses the Location header for a host and port, and returns them only
     * when the target uses https and the original url contains that host; otherwise it returns
     * null.
     */
    public static QCL_RedirectInfo getRedirectAddress(HttpURLConnection urlConnection, String url) {
        String redirectPort = "";
        if (urlConnection == null || url == null || url.isEmpty()) {
            return null;
        }
        try {
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308) {
                String newUrl = urlConnection.getHeaderField("Location");
                if (newUrl == null) {
                    return null;
                }
                String subString = newUrl.substring(6);
                int pos = subString.indexOf(":");
                String redirectIP = "";
                if (pos > 0) {
                    redirectIP = subString.substring(2, pos);
                    subString = subString.substring(pos);
                    int posSep = subString.indexOf("/");
                    redirectPort = posSep > 0 ? subString.substring(1, posSep) : subString.substring(1);
                }
                // Both the https scheme and a host match against the original url are required; a
                // redirect to http or to another host returns null.
                if (subString != null && !subString.isEmpty() && newUrl != null && newUrl.startsWith("https:") && url.contains(redirectIP)) {
                    return new QCL_RedirectInfo(redirectIP, redirectPort);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scans the whole installed-application list for an exact package-name match; null or empty
     * input returns false without querying.
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        List<ApplicationInfo> applicationInfoList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            if (applicationInfo.packageName != null && packageName.equals(applicationInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the store's app page through the market scheme; if no activity handles that, it falls
     * back to the store's web page. It returns true whenever it returns, and an
     * ActivityNotFoundException from the fallback is not caught.
     */
    public static boolean downloadApplication(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        return true;
    }

    /**
     * Downloads fileUrl into a sibling file named as downloadFile's path plus "temp", then moves
     * that file onto downloadFile, so an interrupted transfer never reaches the target. It returns
     * downloadFile even when the download fails, so callers must check exists().
     */
    public static File getFileFromServer(File downloadFile, String fileUrl, boolean deleteOld) {
        boolean filsIsExist = true;
        try {
            URLConnection urlConnection = (new URL(fileUrl)).openConnection();
            urlConnection.connect();
            DebugLog.log("ready to get file length");
            long fileLength = 0;
            try {
                // Content-Length is only logged; a missing or non-numeric header leaves 0 and does
                // not stop the download.
                fileLength = Long.parseLong(urlConnection.getHeaderField("Content-Length"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            DebugLog.log("file length:" + fileLength);
            File tempFile = new File(downloadFile.getAbsoluteFile() + "temp");
            InputStream stream = urlConnection.getInputStream();
            FileOutputStream downloadingOutputStream = null;
            try {
                downloadingOutputStream = new FileOutputStream(tempFile);
                byte data[] = new byte[8192];
                int numread;
                // Copies in 8 KB chunks until the stream ends.
                while ((numread = stream.read(data)) > 0) {
                    downloadingOutputStream.write(data, 0, numread);
                }
                downloadingOutputStream.flush();
            } finally {
                // The nested finally closes the network stream even if closing the output file
                // throws.
                try {
                    if (downloadingOutputStream != null) {
                        downloadingOutputStream.close();
                    }
                } finally {
                    stream.close();
                }
            }
            // With deleteOld the existing target is removed first, because FileUtils.moveFile
            // throws when the destination already exists.
            if (deleteOld && downloadFile.exists()) {
                downloadFile.delete();
            }
            FileUtils.moveFile(tempFile, downloadFile);
        } catch (FileNotFoundException e) {
            // A FileNotFoundException, such as an HTTP 404 when the input stream is opened or a
            // temp path that cannot be written, is the only failure that deletes the existing
            // target; other I/O errors leave the target as it was.
            filsIsExist = false;
            DebugLog.log(e);
        } catch (MalformedURLException e) {
            DebugLog.log(e);
        } catch (IOException e) {
            DebugLog.log(e);
        }
        if (!filsIsExist) {
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
        }
        return downloadFile;
    }
}
