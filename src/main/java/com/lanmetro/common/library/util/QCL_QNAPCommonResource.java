/*
 * Static helpers for reaching a NAS by host name and for checking that a login reached the
 * expected box. updateMyqnapcloudDefString rewrites the mutable static suffix and port fields for
 * the device's region; getFullHostName and needTryMyqnapcloudAgain read the suffix field
 * afterwards, so the update should run first or the global defaults are used. The classifier
 * methods sort a host string into a bare device name, a myqnapcloud name, a DDNS name, a dotted
 * IPv4 address or an IPv6 literal. checkIsSameNAS builds on them to compare a server's saved
 * addresses with those reported by the device. The rest are small model-name, cache-directory,
 * MAC-parsing and view-background utilities.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.lanmetro.cerificate.CertificateHelper;
import com.lanmetro.common.library.R;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class QCL_QNAPCommonResource {

    /**
     * Mutable suffix appended to bare device names; it starts as the global value and
     * updateMyqnapcloudDefString switches it to the China value when the region requires it.
     */
    public static String MYQNAPCLOUD_FULL_PATH = ".myqnapcloud.com";
    public static String MYQNAPCLOUD_ALPHA_FULL_PATH = ".alpha-myqnapcloud.com";

    public static final String MYQNAPCLOUD_FULL_PATH_GLOBAL = ".myqnapcloud.com";
    public static final String MYQNAPCLOUD_ALPHA_FULL_PATH_GLOBAL = ".alpha-myqnapcloud.com";

    public static final String MYQNAPCLOUD_FULL_PATH_CHINA = ".myqnapcloud.cn";
    public static final String MYQNAPCLOUD_ALPHA_FULL_PATH_CHINA = ".alpha-myqnapcloud.cn";

    /**
     * Loose marker: any host containing this text anywhere is treated as cloud-related by
     * checkHasQNAPcloudName and the vlink lookups.
     */
    public static final String MYQNAPCLOUD_LOWER_CASE = "myqnapcloud";
    /**
     * Stricter marker with dots on both sides, so it matches both the global and the China suffix,
     * but not a label that merely contains the word.
     */
    public static final String MYQNAPCLOUD_LOWER_CASE_CONFIEM = ".myqnapcloud.";
    public static final String MYCLOUDNAS_LOWER_CASE = "mycloudnas";

    /**
     * Sets every region-dependent static field in one pass from QCL_RegionUtil.isInChina. The
     * retry ports are deliberately given the other region's values. For example, in China the
     * SSL-on port becomes "5001" and the SSL-on retry port becomes "443". The fields are plain
     * statics with no synchronization, so the last call wins for all readers.
     */
    public static void  updateMyqnapcloudDefString(Context context) {
        boolean inChina = QCL_RegionUtil.isInChina(context);

        MYQNAPCLOUD_FULL_PATH = inChina ? MYQNAPCLOUD_FULL_PATH_CHINA : MYQNAPCLOUD_FULL_PATH_GLOBAL;
        MYQNAPCLOUD_ALPHA_FULL_PATH = inChina ? MYQNAPCLOUD_ALPHA_FULL_PATH_CHINA : MYQNAPCLOUD_ALPHA_FULL_PATH_GLOBAL;
        SYSTEM_PORT_SSL_OFF = inChina ? SYSTEM_PORT_SSL_OFF_CHINA : SYSTEM_PORT_SSL_OFF_GLOBAL;
        SYSTEM_PORT_SSL_ON = inChina ? SYSTEM_PORT_SSL_ON_CHINA : SYSTEM_PORT_SSL_ON_GLOBAL;
        SYSTEM_PORT_SSL_OFF_RETRY = inChina ? SYSTEM_PORT_SSL_OFF_GLOBAL : SYSTEM_PORT_SSL_OFF_CHINA;
        SYSTEM_PORT_SSL_ON_RETRY = inChina ? SYSTEM_PORT_SSL_ON_GLOBAL : SYSTEM_PORT_SSL_ON_CHINA;

        SYSTEM_PORT_SSL_OFF_INT = inChina ? SYSTEM_PORT_SSL_OFF_CHINA_INT : SYSTEM_PORT_SSL_OFF_GLOBAL_INT;
        SYSTEM_PORT_SSL_ON_INT = inChina ? SYSTEM_PORT_SSL_ON_CHINA_INT : SYSTEM_PORT_SSL_ON_GLOBAL_INT;
    }

    public static final String SYSTEM_PORT_SSL_OFF_GLOBAL = "8080";
    public static final String SYSTEM_PORT_SSL_ON_GLOBAL = "443";

    public static final String SYSTEM_PORT_SSL_OFF_CHINA = "5000";
    public static final String SYSTEM_PORT_SSL_ON_CHINA = "5001";

    public static final int SYSTEM_PORT_SSL_OFF_GLOBAL_INT = 8080;
    public static final int SYSTEM_PORT_SSL_ON_GLOBAL_INT = 443;

    public static final int SYSTEM_PORT_SSL_OFF_CHINA_INT = 5000;
    public static final int SYSTEM_PORT_SSL_ON_CHINA_INT = 5001;

    /**
     * Defaults to the global ports until updateMyqnapcloudDefString runs; the string and int forms
     * must be kept in step.
     */
    public static String SYSTEM_PORT_SSL_OFF = SYSTEM_PORT_SSL_OFF_GLOBAL;
    public static String SYSTEM_PORT_SSL_ON = SYSTEM_PORT_SSL_ON_GLOBAL;

    public static int SYSTEM_PORT_SSL_OFF_INT = SYSTEM_PORT_SSL_OFF_GLOBAL_INT;
    public static int SYSTEM_PORT_SSL_ON_INT = SYSTEM_PORT_SSL_ON_GLOBAL_INT;

    //system ports of the other region, used when retrying with ssl off / on
    public static String SYSTEM_PORT_SSL_OFF_RETRY =SYSTEM_PORT_SSL_OFF_CHINA;
    public static String SYSTEM_PORT_SSL_ON_RETRY = SYSTEM_PORT_SSL_ON_CHINA;


    /**
     * Builds the port hint by replacing every "8080" in the hint string resource with the port for
     * the region and SSL state. For example, in China with SSL checked, "8080" becomes "5001".
     * Outside China with SSL unchecked the text is returned unchanged, because 8080 is already the
     * global non-SSL port.
     */
    public static String getHintPortText(Context ctx, boolean checked){
        boolean inChina = QCL_RegionUtil.isInChina(ctx);
        String text = ctx.getString(R.string.hint_port);
        if(inChina) {
            if(checked){
                text = text.replace(SYSTEM_PORT_SSL_OFF_GLOBAL,SYSTEM_PORT_SSL_ON_CHINA);
            }else {
                text = text.replace(SYSTEM_PORT_SSL_OFF_GLOBAL,SYSTEM_PORT_SSL_OFF_CHINA);
            }
        }else {
            if(checked){
                text = text.replace(SYSTEM_PORT_SSL_OFF_GLOBAL,SYSTEM_PORT_SSL_ON_GLOBAL);
            }
        }
        return text;
    }

    /**
     * Model-name prefixes; the first two are matched case-insensitively in lower case and
     * TYPE_QUWAKEUP in upper case.
     */
    public static final String TYPE_QTSCLOUD = "qtscloud";
    public static final String TYPE_VQTS = "vqts";
    public static final String TYPE_QUWAKEUP = "QWU";

    /**
     * Prefers the external cache directory and falls back to the internal one. It returns an empty
     * string, not null, when the context is null or neither directory is available, so callers
     * must check for empty before building paths.
     */
    public static String getAvailableCacheDirPath(Context context) {
        if (context != null) {
            if (context.getExternalCacheDir() != null) {
                return context.getExternalCacheDir().toString();
            } else if (context.getCacheDir() != null) {
                return context.getCacheDir().toString();
            }
        }
        return "";
    }

    /**
     * Case-insensitive prefix test on the model name, so "ES1640dc" and "es..." both match; null
     * or empty gives false.
     */
    public static boolean isESNAS(String deviceModelName) {
        if (deviceModelName != null && !deviceModelName.isEmpty()) {
            if (deviceModelName.toLowerCase().startsWith("es"))
                return true;
            else
                return false;
        }
        return false;
    }

    public static boolean isQboat(String deviceModelName) {
        if (deviceModelName != null && !deviceModelName.isEmpty()) {
            if (deviceModelName.toLowerCase().startsWith("qb"))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Returns the first entry containing ".myqnapcloud." in its original case, or null for a null
     * or empty list or when no entry matches. This match is case-sensitive, unlike
     * checkIsMyQNAPcloud.
     */
    public static String getMyqnapcloudFromList(ArrayList<String> list) {
        String myqnapcloudName = null;
        if (list != null && list.size() != 0) {
            for (String currentListString : list) {
                if (currentListString.contains(MYQNAPCLOUD_LOWER_CASE_CONFIEM)) {
                    myqnapcloudName = currentListString;
                    return myqnapcloudName;
                }
            }
        }
        return null;
    }

    /**
     * U can get device name(not myqnapcloud name) from domainlist
     */
    public static boolean isDeviceNameTheSame(String deviceName, String domainName) {
        // Both names are reduced by getMyqnapcloudDeviceName, which yields "" for anything that is
        // not a myqnapcloud name. So "ABC.myqnapcloud.com" and "abc.myqnapcloud.cn" match as
        // "abc", while a bare "abc" against "abc.myqnapcloud.com" compares "" with "abc" and gives
        // false.
        if (deviceName != null && !deviceName.isEmpty() && domainName != null && !domainName.isEmpty()) {
            String deviceFromDeviceName = getMyqnapcloudDeviceName(deviceName);
            String deviceFromDomainName = getMyqnapcloudDeviceName(domainName);

            if (deviceFromDeviceName.equalsIgnoreCase(deviceFromDomainName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * U can get device name from domainName,
     * or append domain name to device to judge the same NAS
     *
     * @param domainName
     * @return
     */
    public static String getMyqnapcloudDeviceName(String domainName) {
        String deviceName = "";
        if (domainName != null && !domainName.isEmpty()) {
            // Lower-casing first makes both the suffix test and the returned label
            // case-insensitive; the result is always lower case.
            String lowerCaseDomainName = domainName.toLowerCase();
            if (lowerCaseDomainName.contains(MYQNAPCLOUD_LOWER_CASE_CONFIEM)) {
                // The first dot ends the device label, e.g. "Nas1.myqnapcloud.com" gives "nas1".
                int index = lowerCaseDomainName.indexOf(".");
                if (index == -1) {
                    return "";
                } else {
                    deviceName = lowerCaseDomainName.substring(0, index);
                }
            }
        }
        return deviceName;
    }

    /**
     * ex: orig - abc, tryHost - abcdef.myqnapcloud.com
     *
     * @param originalName
     * @param tryHost
     * @return
     */
    public static boolean needTryMyqnapcloudAgain(String originalName, String tryHost) {
        // A bare name such as "abc" is expanded with the current region suffix, so the answer
        // depends on the last updateMyqnapcloudDefString call. An IP address or another domain
        // never asks for a retry; only a myqnapcloud name that differs from tryHost, ignoring
        // case, does.
        if (originalName != null && !originalName.isEmpty() && tryHost != null && !tryHost.isEmpty()) {
            int idx = originalName.indexOf(".");
            if (idx == -1) { //device name.
                // domainname i.e. abc.myqnapcloud.com ; fullName i.e abc
                String domainName = originalName + QCL_QNAPCommonResource.MYQNAPCLOUD_FULL_PATH;
                if (!domainName.equalsIgnoreCase(tryHost)) {
                    return true;//not matching, should check with new host.
                }
            } else { //ip or domain name or myqnapcloud name.
                if (originalName.contains(MYQNAPCLOUD_LOWER_CASE_CONFIEM)) {//myqnapcloud name, try it directly, eg. abcd1@abcd1.myqnapcloud.com
                    if (!originalName.equalsIgnoreCase(tryHost)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only a string with neither a dot nor a colon counts as a bare device name; this keeps IPv4
     * addresses, domains and IPv6 literals from getting the suffix.
     */
    public static boolean canAppendMyqnapcloud(String deviceName) {
        if (deviceName != null && !deviceName.isEmpty()) {
            int idx = deviceName.indexOf(".");
            int idxColon = deviceName.indexOf(":");
            if (idx == -1 && idxColon == -1) {//only device name, can append myqnapcloud.
                return true;
            }
        }
        return false;
    }

    /**
     * Any colon marks the string as IPv6, so a "host:port" string would also be treated as IPv6
     * here.
     */
    public static boolean isIPV6(String deviceName) {
        if (deviceName != null && !deviceName.isEmpty() && deviceName.indexOf(":") > -1)
            return true;
        return false;
    }

    /**
     * Adds the missing square brackets needed to use an IPv6 literal in a URL, e.g. "fe80::1"
     * becomes "[fe80::1]"; an already bracketed value is kept and non-IPv6 input is returned as
     * is. Null or empty gives "".
     */
    public static String appendIPV6(String deviceName) {
        String fullName = "";
        if (deviceName != null && !deviceName.isEmpty()) {
            if (isIPV6(deviceName)) {
                if (!deviceName.startsWith("["))
                    fullName = "[" + deviceName;
                else
                    fullName = deviceName;
                if (!deviceName.endsWith("]"))
                    fullName += "]";
            } else {
                fullName = deviceName;
            }
        }
        return fullName;
    }

    /**
     * format: host + MYQNAPCLOUD_FULL_PATH
     * if server is VLINK return no myqnapcloud
     *
     * @param server
     * @return
     */
    public static String getFullHostName(QCL_Server server) {
        // server.getHost() is dereferenced here, so the server's host must be non-null.
        if (server == null || server.getHost().isEmpty())
            return "";

        String host = server.getHost();
        if (!host.isEmpty()) {

            //VLINK should return host name
            if (!(QCL_BoxServerUtil.isTASDevice() && server.isTVRemoteByAuto())) {
                if (canAppendMyqnapcloud(host)) {
                    return server.getHost() + QCL_QNAPCommonResource.MYQNAPCLOUD_FULL_PATH;
                } else if (isIPV6(host)) {
                    return appendIPV6(server.getHost());
                }
            }

            return host;
        }
        return "";
    }

    //get full host name for vlink server
    public static String getVlinkHostName(QCL_Server server) {
        // Both getHost and getMycloudnas are called on the server, so neither may return null.
        if (server == null || (server.getHost().isEmpty() && server.getMycloudnas().isEmpty())) {
            return "";
        }

        // First choice is the expanded host, e.g. host "abc" becomes "abc.myqnapcloud.com". Any
        // full host mentioning "myqnapcloud" anywhere is accepted. Otherwise a cloud-style
        // mycloudnas value is used, and if neither fits the result is "".
        String host = getFullHostName(server);
        //1. server's fullhostname.
        if (host != null && !host.isEmpty() && checkHasQNAPcloudName(host)) {
            return host;
        }

        //2. server's mycloudnas.
        if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty() && server.getMycloudnas().toLowerCase().contains(MYQNAPCLOUD_LOWER_CASE)) {
            return server.getMycloudnas();
        }

        return "";
    }

    //myqnapcloud host of the server with the myqnapcloud domain suffix removed
    public static String getVlinkHostNameWithoutMyQnapCloud(QCL_Server server) {
        if (server == null || (server.getHost().isEmpty() && server.getMycloudnas().isEmpty())) {
            return "";
        }
        // Chooses the source the same way as getVlinkHostName, then falls back to "" so the suffix
        // stripping below works on a non-null string.
        String host = getFullHostName(server);
        //1. server's fullhostname.
        if (host == null || host.isEmpty() || !host.toLowerCase().contains(MYQNAPCLOUD_LOWER_CASE)) {
            //2. server's mycloudnas.
            if (server.getMycloudnas() != null && !server.getMycloudnas().isEmpty() && server.getMycloudnas().toLowerCase().contains(MYQNAPCLOUD_LOWER_CASE)) {
                host = server.getMycloudnas();
            } else {
                host = "";
            }
        }

        String lowerCaseHost = host.toLowerCase();
        String removeType = "";
        // The four suffixes are tested in this order and the first hit decides. The index is found
        // in the lower-cased copy but used on the original, which keeps the caller's case. For
        // example, "Abc.MyQnapCloud.com" gives "Abc". Everything from the suffix onward is
        // dropped, including any trailing text such as a port.
        if (lowerCaseHost.contains(MYQNAPCLOUD_FULL_PATH_GLOBAL)) {
            removeType = MYQNAPCLOUD_FULL_PATH_GLOBAL;
        } else if (lowerCaseHost.contains(MYQNAPCLOUD_FULL_PATH_CHINA)) {
            removeType = MYQNAPCLOUD_FULL_PATH_CHINA;
        } else if (lowerCaseHost.contains(MYQNAPCLOUD_ALPHA_FULL_PATH_GLOBAL)) {
            removeType = MYQNAPCLOUD_ALPHA_FULL_PATH_GLOBAL;
        } else if (lowerCaseHost.contains(MYQNAPCLOUD_ALPHA_FULL_PATH_CHINA)) {
            removeType = MYQNAPCLOUD_ALPHA_FULL_PATH_CHINA;
        }

        if (!removeType.isEmpty()) {
            int lastIndex = lowerCaseHost.lastIndexOf(removeType);
            host = host.substring(0, lastIndex);
        }
        return host;
    }


    /**
     * check host is myqnapcloud nas
     *
     * @param server
     * @return
     */
    public static boolean checkHostIsDeviceName(QCL_Server server) {
        if (server == null || server.getHost().isEmpty())
            return false;
        String host = server.getHost();
        // Counts a host with no dot as a bare device name; colons are not checked, so an IPv6
        // literal without dots also returns true.
        if (!host.isEmpty() && host.indexOf(".") == -1) {
            return true;
        }
        return false;

    }

    public static boolean checkIsDDNS(String host) {
        // Myqnapcloud names and hosts with a leading or trailing dot are excluded before the
        // letter scan.
        if (host == null || host.isEmpty() || checkIsMyQNAPcloud(host) || host.charAt(0) == '.' || host.charAt(host.length() - 1) == '.') {
            return false;
        }

        int idx = host.indexOf(".");
        if (idx != -1) {
            for (int i = 0; i < host.length(); i++) {
                if (((host.charAt(i) >= 'A') && (host.charAt(i) <= 'Z')) || ((host.charAt(i) >= 'a') && (host.charAt(i) <= 'z'))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * check host is ipv4 format
     *
     * @return
     */
    public static boolean checkIsLanExternalIP(String host) {

        if (host == null || host.isEmpty()) {
            return false;
        }
        int dot_counter = countOccurrences(host, ".");
        if (dot_counter != 3) //ip must have 3 dot
            return false;

        // Redundant given the digit-only scan below, but it rejects padded input early.
        if (host.charAt(0) == ' ' || host.charAt(host.length() - 1) == ' ') // ip first and last char must not empty character
            return false;
        else {
            for (int i = 0; i < host.length(); i++) {
                if (!(host.charAt(i) >= '0' && host.charAt(i) <= '9') && !(host.charAt(i) == '.')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies the private-range rules 10/8, 172.16–31 and 192.168 to a string that first passes
     * the shape check.
     */
    public static boolean checkIsLanIP(String ipAddress) {
        boolean isLan = false;
        if (!checkIsLanExternalIP(ipAddress))
            return isLan;

        // Empty segments such as the middle one in "1..2.3" parse as 0. A trailing dot leaves only
        // three parts after split, so that input is rejected.
        String[] arrayNs = ipAddress.split("\\.");
        if (arrayNs.length != 4)
            return isLan;

        int firsNumber = 0;
        int secondNumber = 0;

        for (int i = 0; i < 4; i++) {
            String ns = arrayNs[i];
            int num = 0;
            if (ns != null && !ns.isEmpty()) {
                num = Integer.parseInt(ns);
            }
            if (num >= 0 && num <= 255) {
                if (i == 0) {
                    firsNumber = num;
                } else if (i == 1) {
                    secondNumber = num;
                }

                if (firsNumber == 10 || (firsNumber == 172 && secondNumber >= 16 && secondNumber <= 31) || (firsNumber == 192 && secondNumber == 168)) {
                    isLan = true;
                }
            } else {
                isLan = false;
                break;
            }
        }
        return isLan;
    }

    public static int countOccurrences(String haystack, String needle) {
        int count = 0;
        int idx = 0;
        while ((idx = haystack.indexOf(needle, idx)) != -1) {
            idx = idx + needle.length();
            count++;
        }
        return count;
    }

    /**
     * Case-insensitive test for the dotted cloud marker, which covers both regional suffixes.
     */
    public static boolean checkIsMyQNAPcloud(String compareString) {
        if (compareString != null && !compareString.isEmpty() && compareString.toLowerCase().contains(MYQNAPCLOUD_LOWER_CASE_CONFIEM))
        {
            return true;
        }
        return false;
    }

    public static boolean checkHasQNAPcloudName(String compareString) {
        if (compareString != null && !compareString.isEmpty() && compareString.toLowerCase().contains(MYQNAPCLOUD_LOWER_CASE))
        {
            return true;
        }
        return false;
    }

    /**
     *
     * @param srcString
     * @param targetString
     * @return true: when the two string is the same or both is empty, false: is not the same or one is null value
     */
    public static boolean checkIPTheSame(String srcString, String targetString) {
        // Null on either side means not the same. Two empty strings count as the same, one empty
        // string does not, and otherwise the values are compared ignoring case.
        if (srcString == null || targetString == null) {
            return false;
        }
        if (srcString.isEmpty() && targetString.isEmpty()) {
            return true;
        }
        if (!srcString.isEmpty() && !targetString.isEmpty()) {
            if (srcString.toLowerCase().equals(targetString.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike checkIPTheSame, an empty value on either side counts as a match, so missing
     * information never signals a mismatch; null still gives false.
     */
    public static boolean checkTwoAddressIsTheSame(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.isEmpty() || second.isEmpty()) {
            return true;
        }
        return first.toLowerCase().equals(second.toLowerCase());
    }

    public static boolean checkTwoAddressListIsTheSame(ArrayList<String> firstList, ArrayList<String> secondList) {
        // A null or empty list on either side counts as a match. Otherwise a single shared entry,
        // ignoring case, is enough to return true.
        if (firstList == null || secondList == null || firstList.isEmpty() || secondList.isEmpty()) {
            return true;
        }
        for (String first : firstList) {
            for (String second : secondList) {
                if (first.equalsIgnoreCase(second)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * domainIpList must have at least three entries. Index 1 is the cloud name reported by the
     * device and index 2 holds its DDNS names as one string, which server.converStringToStringList
     * splits. Each mismatch adds a label, and the labels are joined by a newline into the
     * login_wrong_nas message. An empty return means no mismatch was found.
     */
    public static String checkIsSameNAS(Context ctx,QCL_Server server, String[] domainIpList) {
        if (server == null) {
            return "";
        }

        String logInfo = "";
        if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", server.getFWversion())) {  // if the NAS version  > or = 4.0.0
            // The cloud name is compared only when the saved server was previously confirmed or
            // the device actually reported a cloud name.
            if ((domainIpList[1] != null) && ((server.isSameNasConfirmSuccess()) || (!domainIpList[1].isEmpty()))) {
                //mycloudnas
                if (server.getMycloudnas().isEmpty()) {
                    String username = QCL_QNAPCommonResource.getFullHostName(server);
                    if (QCL_QNAPCommonResource.checkIsMyQNAPcloud(username)) {
                        if (!QCL_QNAPCommonResource.checkIPTheSame(username, domainIpList[1])) {
                            logInfo = "myQNAPcloud";
                        }
                    }
                } else {
                    if (!QCL_QNAPCommonResource.checkIPTheSame(server.getMycloudnas(), domainIpList[1])) {
                        logInfo = "myQNAPcloud";
                    }
                }
            }
        }
        // DDNS
        if( !server.isUnknownDomainIP() && (domainIpList[2] != null) && (!QCL_QNAPCommonResource.checkTwoAddressListIsTheSame(server.getDdnsList(), server.converStringToStringList(domainIpList[2])))) {
            if (!logInfo.isEmpty())
                logInfo = logInfo + "\n";
            logInfo = logInfo + "DDNS";
        }
        if (!logInfo.isEmpty())
            return ctx.getResources().getString(R.string.login_wrong_nas, logInfo);
        else
            return "";
    }

    /**
     * Same checks as the array overload, reading named fields: getCloudLink decides whether the
     * cloud check runs, getMyCloudNas supplies the value compared, and getDdnsList supplies the
     * DDNS list directly.
     */
    public static String checkIsSameNAS(Context ctx, QCL_Server server, QCL_DomainIPList domainIpList) {
        if (server == null) {
            return "";
        }

        String logInfo = "";
        if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", server.getFWversion())) {  // if the NAS version  > or = 4.0.0
            if ((domainIpList.getCloudLink() != null) && ((server.isSameNasConfirmSuccess()) || (!domainIpList.getCloudLink().isEmpty()))) {
                //mycloudnas
                if (server.getMycloudnas().isEmpty()) {
                    String username = QCL_QNAPCommonResource.getFullHostName(server);
                    if (QCL_QNAPCommonResource.checkIsMyQNAPcloud(username)) {
                        if (!QCL_QNAPCommonResource.checkIPTheSame(username, domainIpList.getMyCloudNas())) {
                            logInfo = "myQNAPcloud";
                        }
                    }
                } else {
                    if (!QCL_QNAPCommonResource.checkIPTheSame(server.getMycloudnas(), domainIpList.getMyCloudNas())) {
                        logInfo = "myQNAPcloud";
                    }
                }
            }
        }
        // DDNS
        if (!server.isUnknownDomainIP() && (domainIpList.getDdnsList() != null) && (!QCL_QNAPCommonResource.checkTwoAddressListIsTheSame(server.getDdnsList(), domainIpList.getDdnsList()))) {
            if (!logInfo.isEmpty())
                logInfo = logInfo + "\n";
            logInfo = logInfo + "DDNS";
        }
        if (!logInfo.isEmpty())
            return ctx.getResources().getString(R.string.login_wrong_nas, logInfo);
        else
            return "";
    }

    /**
     * The stored certificate for the server's unique ID is removed first. The device-identity
     * fields, the same-NAS confirmation, the login-related lists and the TV-remote flag are then
     * reset on a new QCL_Server built from the given one, and that new object is returned.
     */
    public static QCL_Server cleanSever(QCL_Server server, Context context) {

        CertificateHelper.removeCertification(server.getUniqueID(), context);

        QCL_Server cleandServer = new QCL_Server(server);
        cleandServer.setMAC0("");
        cleandServer.setCuid("");
        cleandServer.setModelName("");
        cleandServer.setFWversoin("");
        cleandServer.setInternalModelName("");
        cleandServer.setDisplayModelName("");
        cleandServer.setIsQGenie(false);
        cleandServer.setSameNasConfirmSuccess(false);
        cleandServer.cleanLoginRelatedList();
        cleandServer.setTVRemoteServer(false);
        return cleandServer;
    }

    /**
     * Delegates SSL setup for the connection to HttpRequestSSLUtil. Any exception is only logged,
     * so the connection may be left without that setup.
     */
    public static void setConnectionInfo(HttpsURLConnection urlConnection, String host, boolean verifyCertificate, Context context) {
        try {
            HttpRequestSSLUtil urlRequestUtil = new HttpRequestSSLUtil(context, host, verifyCertificate);
            urlRequestUtil.setConnectionInfo(urlConnection);
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    /**
     * The old background is recycled before the new resource replaces it; the other order would
     * recycle nothing, because the old drawable would no longer be attached.
     */
    public static void setAndRecycleBackground(View view, int resid) {
        if (view != null) {
            recycleBackground(view);
            view.setBackgroundResource(resid);
        }
    }

    /**
     * Frees the bitmap behind a BitmapDrawable background. Any other drawable type triggers the
     * ClassCastException path, which only detaches its callback. The recycled drawable stays on
     * the view until it is replaced, so this should be followed by setting a new background.
     */
    public static void recycleBackground(View view) {
        if (view != null && view.getBackground() != null) {
            try {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) view.getBackground();
                final Bitmap oldImage = bitmapDrawable.getBitmap();
                if (oldImage != null && !oldImage.isRecycled()) {
                    oldImage.recycle();
                }
            } catch (ClassCastException cce) {
                view.getBackground().setCallback(null);
            }
        }
    }

    /**
     * Accepts colons, hyphens or a mix as separators, but needs exactly six hex groups. For
     * example, "0a:1b-2c:3d:4e:5f" becomes six bytes, and "ff" parses as 255 and is stored as byte
     * -1. Wrong group counts and non-hex digits both surface as IllegalArgumentException.
     */
    public static byte[] getMacBytes(String macStr) throws IllegalArgumentException {
        byte[] bytes = new byte[6];
        String[] hex = macStr.split("(\\:|\\-)");
        if (hex.length != 6) {
            throw new IllegalArgumentException("Invalid MAC address.");
        }
        try {
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(hex[i], 16);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid hex digit in MAC address.");
        }
        return bytes;
    }

    /**
     * Check if the input device model name is QuWakeUp
     *
     * @param modelName
     *            the model name of the device which will be categorized to see
     *            if it is the product named quwakeup
     * @return true the device is quwakeup; false the device is not quwakeup
     */
    public static boolean isQuWakeUpDevice(String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            return false;
        } else {
            return modelName.toUpperCase().startsWith(TYPE_QUWAKEUP);
        }
    }

    /**
     * Null-safe wrapper that tests the server's model name with the upper-case "QWU" prefix.
     */
    public static boolean isQuWakeUpDevice(QCL_Server svr) {
        if (svr == null || TextUtils.isEmpty(svr.getModelName())) {
            return false;
        } else {
            return isQuWakeUpDevice(svr.getModelName());
        }
    }

    public static boolean isQtsCloud(String modelName){
        if(TextUtils.isEmpty(modelName)){
            return false;
        }else {
            return modelName.toLowerCase().startsWith(TYPE_QTSCLOUD);
        }
    }

    public static boolean isVqts(String modelName){
        if(TextUtils.isEmpty(modelName)){
            return false;
        }else {
            return modelName.toLowerCase().startsWith(TYPE_VQTS);
        }
    }

    /**
     * True for model names starting with either the qtscloud or the vqts prefix, ignoring case.
     */
    public static boolean isNoPhysicalDevice(String modelName){
        if(TextUtils.isEmpty(modelName)){
            return false;
        }else{
            return isQtsCloud(modelName) || isVqts(modelName);
        }
    }

    /**
     * Sends the broadcast only when QCL_AndroidDevice reports a Koibot device; any exception is
     * printed and ignored, so the caller gets no failure signal.
     */
    public static void stopKoibotWackUpService(Context context) {
        try {
            if (QCL_AndroidDevice.isKoibotDevice()) {
                Intent it = new Intent("q2w");
                it.putExtra("message", "StopWackUpService");
                context.sendBroadcast(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
