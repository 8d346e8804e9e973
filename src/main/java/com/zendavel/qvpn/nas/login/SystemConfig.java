/*
 * Gathers app-wide constants and mutable static flags. The final values include the always-ask
 * copy/move code and the preference key names; the non-final fields can be reassigned by any class
 * at run time.
 */
package com.zendavel.qvpn.nas.login;

public class SystemConfig {

    /**
     * Non-final public statics such as this one are shared mutable state, so their value depends
     * on what code has assigned them before a read.
     */
    public static boolean ENABLE_REAL_TIME_TRANSCODE = false;

    public  static String APP_VERSION = "2.5.2";

    /**
     * ServerExtraInfoController uses 999 as the copy/move policy for new records, for missing
     * columns and for records not yet stored.
     */
    public final static int COPYMOVE_ALWAYSASKME = 999;

    public static boolean UPDATE_SERVERLIST = false;

    public static String WEBDAV_PORT = "80";
    public static int WEBDAV_TURNON = 0;

    public final static boolean DEBUG = false;

    public final static boolean ENABLE_INTERNAL_DEBUG_MODE = false;

    public static int ENABLE_DEBUG_TOAST = 1;
    public static boolean ENABLE_HARDWARE_ACCELERATED = false;

    public static boolean IS_EXTERNAL_STORAGE_WRITEABLE = false;

    public final static String PREFERENCES_NAME                     = "qvideo_preferences";
    public final static String PREFERENCES_SECOND_LAUNCH 			                      = "second_launch";
    public final static String PREFERENCES_AUTO_LOGIN                     = "auto_login";
    public final static String PREFERENCES_WIFI_ONLY                      = "wifi_only";
    public final static String PREFERENCES_LOCAL_FOLDER_SIZE              = "local_folder_size";
    public final static String PREFERENCES_HARDWARE_ACCELERATED        = "enable_iomx";
    public final static String PREFERENCES_DOWNLOAD_FOLDER_PATH    = "download_folder_path";
    public final static String PREFERENCES_DEBUG_TOAST                  = "debug_toast";
    public final static String PREFERENCES_DB_OVERWRITE_BYSERVER               = "db_overwrite_byserver";
    public final static String PREFERENCES_RESET_TAS_AUTO_LOGIN               = "reset_tas_auto_login";
    public final static String PREFERENCES_RESET_TAS_FOLDER_SIZE              = "reset_tas_folder_size";

    public static final int DATABASE_VERSION = 1;

    public static final String TAG = "[QNAP]---";

    public static final String DEBUG_TAG = "0519";

    /**
     * Starts empty and, being non-final, can be assigned by other code.
     */
    public static String DEVICE_UUID = "";

    public static boolean SHOW_SSL_CERTIFICATE_AUTO_UPLOAD = true;


    public static final String ACTION_QID_LOGIN = "qidlogin";

}
