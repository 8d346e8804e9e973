/*
 * Keeps privacy consent state in one private SharedPreferences file and uses it to decide whether
 * analytics are recorded. A long bitmask under one key records which privacy notices have been
 * shown, and each notice owns one bit. The two enable-status ints only count once their notice's
 * bit is set. Login and CGI timing calls pass through skipQAPLog, turn millisecond timestamps into
 * formatted fields, fill a record map, and queue it on the analytics manager. The other static
 * helpers turn numeric connection and login result codes into the fixed labels those records
 * carry.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.QCA_CloudAnalyticsManager;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_CgiInformation;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_LoginProcessInfo;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_RecordDataMap;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_AnalyticsHelper;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_NetworkCheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QCL_PrivacyUtil {
    /**
     * Every privacy key below lives in this one preferences file, which each method opens in
     * private mode on every access.
     */
    public static final String PRIVACY_PREFERENCES_NAME = "QNAP_PRIVACY_PROPERTY";
    /**
     * Holds the shown-notice bitmask as a long. A missing key reads as 0, so on a fresh install no
     * notice counts as shown.
     */
    public static final String PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH = "privacy_list_second_launch";//Tracking privacy
    public static final String PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS = "privacy_enable_status";
    public static final String PRIVACY_CRASHREPORT_PREFERENCE_KEY_ENABLESTATUS = "privacy_crashreport_enable_status";

    /**
     * The bits are distinct powers of two, so they can be OR-ed into the stored mask and tested
     * against it independently.
     */
    public static final long FUNC_BIT_PRIVACY_MYQNAPCLOUD = 0x01;
    public static final long FUNC_BIT_PRIVACY_CRASHREPORT = 0x02;


    /**
     * Values stored under the two enable-status keys. The getters test for equality with ENABLE,
     * so any other stored int reads as disabled.
     */
    public static final int PRIVACY_MYQNAPCLOUD_DISABLE = 0;
    public static final int PRIVACY_MYQNAPCLOUD_ENABLE = 1;
    public static final int PRIVACY_CRASHREPORT_DISABLE = 0;
    public static final int PRIVACY_CRASHREPORT_ENABLE = 1;


    /**
     * Starts true, so skipQAPLog suppresses all analytics until something calls
     * setAPPInBackground(false). volatile makes a write from one thread visible to readers on
     * others.
     */
    private static volatile boolean appInBackground = true;

    public static boolean isAPPInBackground() {
        return appInBackground;
    }


    public static void setAPPInBackground(boolean appInBackground) {
        QCL_PrivacyUtil.appInBackground = appInBackground;
    }


    /**
     * Returns true when at least one given bit is missing from the stored mask, meaning some
     * requested notice has not been marked shown. Example: stored 0x01, asked for 0x01 and 0x02;
     * 0x01 passes, 0x02 fails isPrivacyShown, so the result is true. A null context, no bits, or a
     * preferences failure all give false.
     */
    public static boolean isAmyPrivacyFirstLaunch(Context context, @PrivacyFuncBit long ...  privacy_funtion_bits) {
        boolean firstUsed = false;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
                long stored_bit = sharedPreferences.getLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, 0);
                // This check runs after the mask is read, so an empty varargs call still opens the
                // preferences but reports no pending notice.
                if(null == privacy_funtion_bits || privacy_funtion_bits.length == 0)
                    return false;

                for(long func_bit : privacy_funtion_bits){
                    // The stored mask goes in as the only varargs element, so isPrivacyShown tests
                    // just this one bit against it.
                    if(isPrivacyShown(func_bit, stored_bit) == false)
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return firstUsed;
    }

    /**
     * Marks the given notices as shown by OR-ing their bits into the stored mask, so bits set
     * earlier are kept. Example: stored 0x01, called with 0x02, writes 0x03. A null context or an
     * empty bit list writes nothing.
     */
    public static void setAlreadyCheckPrivacy(Context context, @PrivacyFuncBit long ...  privacy_funtion_bits) {
        if ((context == null) || (privacy_funtion_bits == null) || (privacy_funtion_bits.length == 0))
            return;

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            long stored_bit = sharedPreferences.getLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, 0);
            for(long func_bit : privacy_funtion_bits){
                stored_bit |= func_bit;
            }

            // commit() writes synchronously, so a later isAmyPrivacyFirstLaunch on this thread
            // sees the new mask.
            sharedPreferences.edit().putLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, stored_bit).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only if this_func_bit shares at least one set bit with every stored value. For a
     * single-bit argument, that means the bit is set in each. With no stored values the loop never
     * runs and the result is true.
     */
    public static boolean isPrivacyShown(long this_func_bit, long ...  stored_bits) {
        for(long bit : stored_bits){
            if((bit & this_func_bit) == 0)
                return false;
        }
        return true;
    }
    /**
     * Source-retention marker on the bit parameters. It adds no runtime check, so any long is
     * accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrivacyFuncBit {}

    /**
     * Clears every shown bit at once. All notices count as first launch again, so both enable
     * getters return false until the notices are marked again.
     */
    public static void resetAlreadyCheckPrivacy(Context context) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit().putLong(PRIVACY_PREFERENCE_KEY_SECOND_LAUNCH, 0).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the switch as off while its notice bit is unmarked, whatever status is stored. Once
     * the bit is marked, a missing status key defaults to ENABLE, so only a stored non-1 value
     * turns it off.
     */
    public static boolean isMyQNAPcloudPrivacyEnable(Context context) {
        if (context == null) {
            return false;
        }

        // This check comes first so that a default ENABLE is never reported before the user has
        // seen the notice.
        if (isAmyPrivacyFirstLaunch(context, FUNC_BIT_PRIVACY_MYQNAPCLOUD)) {
            return false;
        }

        int enable_status = PRIVACY_MYQNAPCLOUD_DISABLE;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // If the read throws, enable_status stays DISABLE and the method returns false.
            enable_status = sharedPreferences.getInt(PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS, PRIVACY_MYQNAPCLOUD_ENABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (enable_status == PRIVACY_MYQNAPCLOUD_ENABLE);
    }

    /**
     * Stores the value as given. It leaves the notice bitmask alone, so the getter still returns
     * false until that notice's bit is marked.
     */
    public static void setPrivacyEnableStatus(Context context, int enable_status) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt(PRIVACY_MYQNAPCLOUD_PREFERENCE_KEY_ENABLESTATUS, enable_status).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same gating as isMyQNAPcloudPrivacyEnable, but on the crash-report bit and key. It is false
     * while that notice is unmarked, then true unless a non-ENABLE value is stored.
     */
    public static boolean isCrashReportEnable(Context context) {
        if (context == null) {
            return false;
        }

        if (isAmyPrivacyFirstLaunch(context, FUNC_BIT_PRIVACY_CRASHREPORT)) {
            return false;
        }

        int enable_status = PRIVACY_CRASHREPORT_DISABLE;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
            enable_status = sharedPreferences.getInt(PRIVACY_CRASHREPORT_PREFERENCE_KEY_ENABLESTATUS, PRIVACY_CRASHREPORT_ENABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (enable_status == PRIVACY_CRASHREPORT_ENABLE);
    }

    /**
     * Writes only the status int. isCrashReportEnable ignores it until setAlreadyCheckPrivacy sets
     * FUNC_BIT_PRIVACY_CRASHREPORT.
     */
    public static void setCrashReportEnableStatus(Context context, int enable_status) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PRIVACY_PREFERENCES_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt(PRIVACY_CRASHREPORT_PREFERENCE_KEY_ENABLESTATUS, enable_status).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Analytics are skipped when the privacy switch is off or the app is in background.
    public static boolean skipQAPLog(Context context) {
        // Consent is read from preferences on every call. Because appInBackground starts true,
        // nothing is recorded until the app marks itself as in the foreground.
        return (QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(context) == false) || isAPPInBackground();
    }

    /**
     * Builds a login-process info object from raw timings and passes it to the info-object
     * overload, which repeats this gate check. Returns that overload's result, or false if
     * building the object throws, for instance when trim() is called on a null model name.
     */
    public static boolean addLoginProcessAnalytics(Context context, long startTimeMillis, long endTimeMillis, String connect_type, String result,
                                                   String result_code, String qproduct_nas_uuid, boolean autoport,
                                                   String qproduct_fw_version, String qproduct_model_name,
                                                   String login_process_type, boolean isUserSSL, String station_version) {
        if (skipQAPLog(context)) {
            return false;
        }
        try {
            // The duration comes from the raw milliseconds before they are formatted and is sent
            // as its own field.
            String total_time = QCA_AnalyticsHelper.getTotalTime(startTimeMillis, endTimeMillis);

            QCA_LoginProcessInfo loginProcessInfo = new QCA_LoginProcessInfo();
            loginProcessInfo.setStart_time(QCA_AnalyticsHelper.getDateTime(startTimeMillis));
            loginProcessInfo.setEnd_time(QCA_AnalyticsHelper.getDateTime(endTimeMillis));
            loginProcessInfo.setConnect_type(connect_type);
            loginProcessInfo.setTotal_time(total_time);
            loginProcessInfo.setResult(result);
            loginProcessInfo.setResult_code(result_code);
            loginProcessInfo.setQproduct_nas_uuid(qproduct_nas_uuid);
            loginProcessInfo.setAutoport(autoport);
            loginProcessInfo.setQproduct_fw_version(qproduct_fw_version);
            loginProcessInfo.setQproduct_model_name(qproduct_model_name.trim());
            loginProcessInfo.setLogin_process_type(login_process_type);
            // The region label comes from the stored selection and is either "China" or "Global".
            loginProcessInfo.setRegion(QCL_RegionUtil.getCurrentRegion(context));
            loginProcessInfo.setUserSSL(isUserSSL);
            loginProcessInfo.setStation_version(station_version);
            return addLoginProcessAnalytics(context, loginProcessInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Convenience form that stamps the end time with the current clock, so the call belongs right
     * where the login finishes. The early gate check avoids reading the clock when logging is off.
     */
    public static boolean addLoginProcessAnalytics(Context context, long startTimeMillis, String connect_type, String loginResult,
                                                   String login_result_code, String qproduct_nas_uuid, boolean autoport,
                                                   String qproduct_fw_version, String qproduct_model_name,
                                                   String login_process_type, boolean isUserSSL, String station_version) {
        if (QCL_PrivacyUtil.skipQAPLog(context)) {
            return false;
        }

        return addLoginProcessAnalytics(context, startTimeMillis, System.currentTimeMillis(), connect_type, loginResult, login_result_code,
                qproduct_nas_uuid, autoport, qproduct_fw_version, qproduct_model_name, login_process_type, isUserSSL, station_version);
    }

    /**
     * Copies the info fields into a "login_process" record, adds the live network status, and
     * hands the map to the analytics manager's task queue. Once past the gate it returns true even
     * when filling or queueing throws, so true means only that logging was allowed.
     */
    public static boolean addLoginProcessAnalytics(Context context, QCA_LoginProcessInfo loginProcessInfo) {
        if (skipQAPLog(context)) {
            return false;
        }
        try {
            // The record's own timestamp is the moment it is built; the measured times travel in
            // the start_time and end_time fields.
            QCA_RecordDataMap recordDataMap = new QCA_RecordDataMap("login_process", QCA_AnalyticsHelper.getDateTimeNow());

            recordDataMap.put("start_time", loginProcessInfo.getStart_time());
            recordDataMap.put("end_time", loginProcessInfo.getEnd_time());
            recordDataMap.put("total_time", loginProcessInfo.getTotal_time());
            recordDataMap.put("result", loginProcessInfo.getResult());
            recordDataMap.put("result_code", loginProcessInfo.getResult_code());
            recordDataMap.put("connect_type", loginProcessInfo.getConnect_type());
            // Booleans are sent as "Yes" or "No" strings, here and for use_ssl below.
            recordDataMap.put("autoport", loginProcessInfo.getAutoport() ? "Yes" : "No");
            recordDataMap.put("qproduct_model_name", loginProcessInfo.getQproduct_model_name());
            recordDataMap.put("qproduct_fw_version", loginProcessInfo.getQproduct_fw_version());
            recordDataMap.put("station_version", loginProcessInfo.getStation_version());
            recordDataMap.put("region", loginProcessInfo.getRegion());
            recordDataMap.put("login_process_type", loginProcessInfo.getLogin_process_type());
            recordDataMap.put("qproduct_nas_uuid", loginProcessInfo.getQproduct_nas_uuid());
            // Network status is sampled when the record is built, not when the login took place.
            recordDataMap.put("network_info", QCA_NetworkCheck.getNetWorkStatus(context));
            // This path always sends ui_time as an empty string.
            recordDataMap.put("ui_time", "");
            recordDataMap.put("use_ssl", loginProcessInfo.isUserSSL() ? "Yes" : "No");
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(recordDataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stamps the end time with the current clock, like the matching login variant above.
     */
    public static boolean addCgiAnalytics(Context context, String cgi_provider, String cgi_type, long startTimeMillis, String connect_type,
                                          String loginResult, String login_result_code, String qproduct_nas_uuid) {
        if (skipQAPLog(context)) {
            return false;
        }
        return addCgiAnalytics(context, cgi_provider, cgi_type, startTimeMillis, System.currentTimeMillis(), connect_type, loginResult,
                login_result_code, qproduct_nas_uuid);
    }

    /**
     * Returns true when the info object was built and passed on, and false when gated out or when
     * building it threw. The inner call's return value is ignored.
     */
    public static boolean addCgiAnalytics(Context context, String cgi_provider, String cgi_type, long startTimeMillis, long endTimeMillis, String connect_type,
                                          String loginResult, String login_result_code, String qproduct_nas_uuid) {
        if (skipQAPLog(context)) {
            return false;
        }

        try {
            String total_time = QCA_AnalyticsHelper.getTotalTime(startTimeMillis, endTimeMillis);

            QCA_CgiInformation cgiInformation = new QCA_CgiInformation();
            cgiInformation.setCgi_provider(cgi_provider);
            cgiInformation.setCgi_type(cgi_type);
            cgiInformation.setConnect_type(connect_type);
            cgiInformation.setStart_time(QCA_AnalyticsHelper.getDateTime(startTimeMillis));
            cgiInformation.setEnd_time(QCA_AnalyticsHelper.getDateTime(endTimeMillis));
            cgiInformation.setTotal_time(total_time);
            cgiInformation.setResult(loginResult);
            cgiInformation.setResult_code(login_result_code);
            cgiInformation.setQproduct_nas_uuid(qproduct_nas_uuid);

            addCgiAnalytics(context, cgiInformation);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Performs no skipQAPLog check of its own; the timed overload gates before calling it. Queues
     * a "cgi_information" record and returns true even if filling or queueing throws.
     */
    public static boolean addCgiAnalytics(Context context, QCA_CgiInformation cgiInformation) {
        try {
            QCA_RecordDataMap recordDataMap = new QCA_RecordDataMap("cgi_information", QCA_AnalyticsHelper.getDateTimeNow());
            recordDataMap.put("cgi_provider", cgiInformation.getCgi_provider());
            recordDataMap.put("cgi_type", cgiInformation.getCgi_type());
            recordDataMap.put("connect_type", cgiInformation.getConnect_type());
            recordDataMap.put("start_time", cgiInformation.getStart_time());
            recordDataMap.put("end_time", cgiInformation.getEnd_time());
            recordDataMap.put("total_time", cgiInformation.getTotal_time());
            recordDataMap.put("result", cgiInformation.getResult());
            recordDataMap.put("result_code", cgiInformation.getResult_code());
            recordDataMap.put("qproduct_nas_uuid", cgiInformation.getQproduct_nas_uuid());
            recordDataMap.put("network_info", QCA_NetworkCheck.getNetWorkStatus(context));
            QCA_CloudAnalyticsManager.getInstance(context).addAnalyticsTask(recordDataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // connect_type: 1 LAN, 2 WAN, 3 myQNAPcloud, 4/5 CloudLink, 7 DDNS
    public static String getLogConnectType(int connect_type, int tutkType, int version) {
        String type = "";
        if (connect_type == 1) {
            type = "Lan";
        } else if (connect_type == 2) {
            type = "Wan";
        } else if (connect_type == 7) {
            type = "DDNS";
        } else if (connect_type == 3) {
            type = "myQNAPcloud";
        } else if (connect_type == 4 || connect_type == 5) {
            type = getTutkConnectType(tutkType, version);
        } else {
            type = "No available ip";
        }
        return type;
    }

    /**
     * Guesses a connection code from an address string. The checks run in a fixed order and the
     * first match wins: empty gives 0, a cloud hostname 3, a LAN address 1, a DDNS name 7, any
     * text containing the loopback address 4, and everything else 2. The loopback test is a
     * substring match, so a port suffix still matches.
     */
    public static int getIPConnectType(String NAS_IP) {
        if (TextUtils.isEmpty(NAS_IP)) {
            return 0;
        }
        if (QCL_QNAPCommonResource.checkHasQNAPcloudName(NAS_IP)) {
            return 3;
        }
        if (QCL_QNAPCommonResource.checkIsLanIP(NAS_IP)) {
            return 1;
        }
        if (QCL_QNAPCommonResource.checkIsDDNS(NAS_IP)) {
            return 7;
        }
        if (NAS_IP.contains("127.0.0.1")) {
            return 4;
        }
        return 2;
    }

    /**
     * Defaults to version 1, whose labels have no "V2" prefix.
     */
    public static String getTutkConnectType(int tutkType) { return getTutkConnectType(tutkType, 1); }

    /**
     * Any version other than exactly 1 gets the "V2" prefix. Unknown tutkType values fall back to
     * the same label as -1.
     */
    public static String getTutkConnectType(int tutkType, int version) {
        switch (tutkType) {
            case -1:
                return version == 1 ? "Cloudlink None" : "V2 Cloudlink None";
            case 0:
                return version == 1 ? "Cloudlink P2P" : "V2 Cloudlink P2P";
            case 1:
                return version == 1 ? "Cloudlink Relay" : "V2 Cloudlink Relay";
            case 2:
                return version == 1 ? "Cloudlink Lan" : "V2 Cloudlink Lan";
            default:
                return version == 1 ? "Cloudlink None" : "V2 Cloudlink None";
        }
    }

    /**
     * Tries the given code first and derives a code from NAS_IP only when the first pass gives no
     * usable label. Example: code 4, tutkType 0, version 2 gives "V2 Cloudlink P2P" without
     * looking at NAS_IP. Code 0 with an empty NAS_IP stays "No available ip".
     */
    public static String getLogConnectType(int connect_type, int tutkType, String NAS_IP, int version) {
        String result = "No available ip";
        try {
            result = getLogConnectType(connect_type, tutkType, version);
            // The three-argument method never returns an empty string, so in practice only the
            // fallback label triggers the retry.
            if (TextUtils.isEmpty(result) || result.equals("No available ip")) {
                if (!TextUtils.isEmpty(NAS_IP)) {
                    result = getLogConnectType(getIPConnectType(NAS_IP), tutkType, version);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same mapping as getLogConnectType, except that codes 4 and 5 are always labelled P2P and no
     * sub-type is used.
     */
    public static String getConnectType(int connect_type, int version) {
        String type = "";
        if (connect_type == 1) {
            type = "Lan";
        } else if (connect_type == 2) {
            type = "Wan";
        } else if (connect_type == 7) {
            type = "DDNS";
        } else if (connect_type == 3) {
            type = "myQNAPcloud";
        } else if (connect_type == 4 || connect_type == 5) {
            type = version == 1 ? "Cloudlink P2P" : "V2 Cloudlink P2P";
        } else {
            type = "No available ip";
        }
        return type;
    }

    /**
     * Uses the same address fallback as the four-argument getLogConnectType, applied to the
     * P2P-only mapping.
     */
    public static String getConnectType(int connect_type, String NAS_IP, int version) {
        String result = "No available ip";
        try {
            result = getConnectType(connect_type, version);
            if (TextUtils.isEmpty(result) || result.equals("No available ip")) {
                if (!TextUtils.isEmpty(NAS_IP)) {
                    result = getConnectType(getIPConnectType(NAS_IP), version);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Collapses many login result codes into a few coarse analytics labels. Success maps to an
     * empty string and any unlisted code falls to "Login Error". Every code in a group shares one
     * label, whichever station or admin variant it names.
     */
    public static String getLoginErrorResultString(int resultCode) {
        String result;

        switch (resultCode) {
            case QCL_LoginResult.LOGIN_SUCCESS:
                result = "";
                break;
            case QCL_LoginResult.LOGIN_NO_NETWORK:
                result = "No Network";
                break;
            case QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD:
            case QCL_LoginResult.LOGIN_USER_NOT_EXIST:
                result = "Username Pwd Error";
                break;
            case QCL_LoginResult.LOGIN_NAS_FW_ERROR:
            case QCL_LoginResult.LOGIN_ES_NAS_FW_ERROR:
                result = "FW Error";
                break;
            case QCL_LoginResult.LOGIN_NOT_SUPPORT_MAX_APPVERSION:
            case QCL_LoginResult.LOGIN_APP_VERSION_NOT_COMPATIBLE_WITH_THE_FIRMWARE:
            case QCL_LoginResult.LOGIN_NAS_FIRMWARE_NOT_COMPATIBLE_WITH_APP_VERSION:
                result = "APP Version Error";
                break;
            case QCL_LoginResult.LOGIN_VIDEO_STATION_NOT_INSTALL:
            case QCL_LoginResult.LOGIN_PHOTO_STATION_NOT_INSTALL:
            case QCL_LoginResult.LOGIN_MUSIC_STATION_NOT_INSTALL:
            case QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NOT_INSTALL:
            case QCL_LoginResult.LOGIN_QMAIL_AGENT_NOT_INSTALL:
            case QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_INSTALL:
            case QCL_LoginResult.LOGIN_STATION_NOT_INSTALL:
                result = "Station No Install";
                break;
            case QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_PHOTO_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_PHOTO_STATION_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_MUSIC_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_MUSIC_STATION_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_WEB_SERVER_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_WEB_SERVER_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_VIDEO_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_VIDEO_STATION_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_MEDIALIB_NOT_ENABLE:
            case QCL_LoginResult.LOGIN_QMAIL_AGENT_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_QMAIL_AGENT_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_QSYNC_STATION_NOT_ENABLE_NO_ADMIN:
            case QCL_LoginResult.LOGIN_STATION_NOT_ENABLE_ADMIN:
            case QCL_LoginResult.LOGIN_STATION_NOT_ENABLE_NO_ADMIN:
                result = "Station No Enable";
                break;
            // Every no-permission code shares this label, not only the file-related ones.
            case QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_PHOTO_STATION_PERMISSION_DENY:
            case QCL_LoginResult.LOGIN_PHOTO_STATION_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_MUSIC_STATION_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_VIDEO_STATION_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_QMANAGER_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_DOWNLOAD_STATION_NO_PERMISSION:
            case QCL_LoginResult.LOGIN_STATION_NO_PERMISSION:
                result = "FS Permission Deny";
                break;
            case QCL_LoginResult.LOGIN_WAITING_STATION_ENABLE:
            case QCL_LoginResult.LOGIN_VIDEO_STATION_INSTALLING:
            case QCL_LoginResult.LOGIN_DOWNLOAD_STATION_INSTALLING:
            case QCL_LoginResult.LOGIN_QMAIL_AGENT_INSTALLING:
            case QCL_LoginResult.LOGIN_PHOTO_STATION_INSTALLING:
            case QCL_LoginResult.LOGIN_MUSIC_STATION_INSTALLING:
            case QCL_LoginResult.LOGIN_QSYNC_STATION_INSTALLING:
                result = "Station Is Installing";
                break;
            case QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION:
            case QCL_LoginResult.LOGIN_CONFIRM_NEED_TWO_STEP_VERIFICATION:
                result = "Need Two Step";
                break;
            case QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION:
                result = "No Certificate";
                break;
            case QCL_LoginResult.LOGIN_NOT_QSYNC_USER:
                result = "Not Qsync User";
                break;
            case QCL_LoginResult.LOGIN_QSYNC_INIT_FAILURE:
                result = "Qsync Init Fail";
                break;
            case QCL_LoginResult.LOGIN_HOME_FOLDER_DISABLED:
                result = "Home Folder Disable";
                break;
            case QCL_LoginResult.LOGIN_QSYNC_DEVICE_BLOCKED:
                result = "Qsync Device Blocked";
                break;
            case QCL_LoginResult.LOGIN_QSYNC_DEVICE_WIPED:
                result = "Qsync Device Wiped";
                break;
            case QCL_LoginResult.LOGIN_FORCE_HTTPS_REDIRECT:
            case QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR:
                result = "SSL Redirect";
                break;
            case QCL_LoginResult.LOGIN_VOLUME_READ_DELETABLE:
                result = "Volume Read Deletable";
                break;
            default:
                result = "Login Error";
                break;
        }
        return result;
    }

}
