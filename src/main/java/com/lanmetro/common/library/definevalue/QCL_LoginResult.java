/*
 * Int codes for login outcomes and, after the URL connection marker, for URL connection checks,
 * all held as public static final constants with no state or behaviour. Declaration order does not
 * follow value: for example, 51 is declared after 58, and 119 before 117. The values range from 0
 * to 153 with gaps. Checked across the whole class, no two constants share a value, so switching
 * on them is unambiguous. Before adding a constant, search every value here rather than taking the
 * number after its neighbour.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_LoginResult {

    /**
     * Value 1 is not skipped: it is LOGIN_NO_NETWORK, declared further down, just as 0, 3, 4, 6
     * and 10 to 12 are declared later.
     */
    public static final int LOGIN_CONNECT_TO_SERVER_FAILED                      = 2;


    public static final int LOGIN_CONNECT_TO_SERVER_FAILED_TUTK_EOFEXCEPTION    = 5;


    public static final int LOGIN_CHECK_MAC0_FAILED                             = 7;
    public static final int LOGIN_NAS_NOT_FOUND                                 = 8;
    public static final int LOGIN_USER_NOT_FOUND                                = 9;

    /**
     * Codes 13 to 24 run without gaps, grouped per station by enabled and permission state; 25 is
     * LOGIN_NOT_SUPPORT_MAX_APPVERSION, and values 26 to 31 are unassigned in this class.
     */
    public static final int LOGIN_FILE_STATION_NOT_ENABLE_ADMIN                 = 13;
    public static final int LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN              = 14;
    public static final int LOGIN_FILE_STATION_NO_PERMISSION                    = 15;
    public static final int LOGIN_PHOTO_STATION_PERMISSION_DENY                 = 16;
    public static final int LOGIN_PHOTO_STATION_NOT_ENABLE_ADMIN                = 17;
    public static final int LOGIN_PHOTO_STATION_NOT_ENABLE_NO_ADMIN             = 18;
    public static final int LOGIN_PHOTO_STATION_NO_PERMISSION                   = 19;
    public static final int LOGIN_MUSIC_STATION_NOT_ENABLE_ADMIN                = 20;
    public static final int LOGIN_MUSIC_STATION_NOT_ENABLE_NO_ADMIN             = 21;
    public static final int LOGIN_MUSIC_STATION_NO_PERMISSION                   = 22;
    public static final int LOGIN_WEB_SERVER_NOT_ENABLE_ADMIN                   = 23;
    public static final int LOGIN_WEB_SERVER_NOT_ENABLE_NO_ADMIN               = 24;

    public static final int LOGIN_VIDEO_STATION_NOT_ENABLE_ADMIN                = 32;
    public static final int LOGIN_VIDEO_STATION_NOT_ENABLE_NO_ADMIN             = 33;
    public static final int LOGIN_VIDEO_STATION_NO_PERMISSION                   = 34;
    public static final int LOGIN_VIDEO_STATION_NOT_INSTALL                     = 35;

    public static final int LOGIN_PHOTO_STATION_NOT_INSTALL                     = 36;
    public static final int LOGIN_MUSIC_STATION_NOT_INSTALL                     = 37;
    public static final int LOGIN_STATION_NOT_ENABLE                            = 38;
    public static final int LOGIN_QGENIE_GUEST_NO_PERMISSION                    = 39;
    public static final int LOGIN_QMANAGER_NO_PERMISSION                        = 40;
    public static final int LOGIN_CERTIFICATE_EXCEPTION                         = 41;
    public static final int LOGIN_DOWNLOAD_STATION_NO_PERMISSION                = 42;
    public static final int LOGIN_DOWNLOAD_STATION_NOT_INSTALL                  = 43;

    /**
     * This value, 48, skips 44 through 47, which no constant in this class holds.
     */
    public static final int LOGIN_CONNECT_TIMEOUT                               = 48;
    public static final int LOGIN_NEED_TWO_STEP_VERIFICATION                    = 49;
    public static final int LOGIN_TWO_STEP_VERIFICATION_HAVE_REACHED_MAXIMUM    = 50;

    public static final int LOGIN_USER_NOT_EXIST                                = 53;
    public static final int LOGIN_QSYNC_INIT_FAILURE                            = 54;

    public static final int LOGIN_QSYNC_DEVICE_BLOCKED                          = 56;
    public static final int LOGIN_QSYNC_DEVICE_WIPED                            = 57;
    public static final int LOGIN_FORCE_HTTPS_REDIRECT                          = 58;

    /**
     * 51 sits between 58 and 100 by topic, not by value; its non-admin counterpart is 101,
     * declared further down.
     */
    public static final int LOGIN_QSYNC_STATION_NOT_ENABLE_ADMIN                = 51;
    public static final int LOGIN_QSYNC_STATION_NOT_INSTALL                     = 100;

    public static final int LOGIN_APP_VERSION_NOT_COMPATIBLE_WITH_THE_FIRMWARE  = 59;

    public static final int LOGIN_WAITING_STATION_ENABLE                        = 63;

    /**
     * The generic station codes are declared in descending order here (119 to 117) and in a later
     * block (116 to 112); together the two blocks fill 112 through 119.
     */
    public static final int LOGIN_STATION_ENABLE_FAILED                         = 119;
    public static final int LOGIN_STATION_INSTALL_FAILED                        = 118;
    public static final int LOGIN_STATION_INSTALLING                            = 117;

    /**
     * The per-station installing codes are spread between 87 and 99 rather than held in one block,
     * so a range check such as 87 <= code <= 99 would also catch 96 (LOGIN_QID_EXPIRE_ERROR) and
     * the QMail and download codes near it.
     */
    public static final int LOGIN_MUSIC_STATION_INSTALLING                      = 98;
    public static final int LOGIN_PHOTO_STATION_INSTALLING                      = 97;
    public static final int LOGIN_VIDEO_STATION_INSTALLING                      = 87;
    public static final int LOGIN_DOWNLOAD_STATION_INSTALLING                   = 88;
    public static final int LOGIN_QSYNC_STATION_INSTALLING                      = 99;
    public static final int LOGIN_QMAIL_AGENT_INSTALLING                        = 89;

    public static final int LOGIN_QMAIL_AGENT_NOT_INSTALL                       = 81;
    public static final int LOGIN_QMAIL_AGENT_NOT_ENABLE_NO_ADMIN               = 82;
    public static final int LOGIN_QMAIL_AGENT_NOT_ENABLE_ADMIN                  = 83;
    public static final int LOGIN_DOWNLOAD_STATION_NOT_ENABLE_ADMIN             = 84;
    public static final int LOGIN_DOWNLOAD_STATION_NOT_ENABLE_NO_ADMIN          = 85;

    public static final int LOGIN_NO_NETWORK                                    = 1;
    public static final int LOGIN_CONFIRM_NEED_TWO_STEP_VERIFICATION            = 86;

    public static final int LOGIN_STATION_NOT_ENABLE_OR_INSTALL                 = 116;
    public static final int LOGIN_STATION_NOT_INSTALL                           = 115;
    public static final int LOGIN_STATION_NO_PERMISSION                         = 114;
    public static final int LOGIN_STATION_NOT_ENABLE_NO_ADMIN                   = 113;
    public static final int LOGIN_STATION_NOT_ENABLE_ADMIN                      = 112;




    public static final int LOGIN_QSYNC_STATION_NOT_ENABLE_NO_ADMIN            = 101;


    /**
     * LOGIN_SUCCESS is the only constant with value 0, so a zero-initialised int field reads as
     * success until it is assigned.
     */
    public static final int LOGIN_SUCCESS                               = 0;
    public static final int LOGIN_SETREQUEST_EOFEXCEPTION               = 4;

    public static final int LOGIN_CANCELLED                             = 6;

    public static final int LOGIN_NAS_FW_ERROR                          = 11;
    public static final int LOGIN_SHOW_SELECT_DLG                       = 10;
    public static final int LOGIN_MAC0_ERROR                            = 12;

    public static final int LOGIN_NAS_ACCOUNT_AUTHENTICATION_FAILED           = 60;
    public static final int LOGIN_NAS_FIRMWARE_NOT_COMPATIBLE_WITH_APP_VERSION = 61;
    public static final int LOGIN_CONNECT_TO_SERVER_FAILED_CONTINUE           = 62;





    public static final int LOGIN_NOT_QSYNC_USER                        = 52;
    public static final int LOGIN_NOT_SUPPORT_MAX_APPVERSION            = 25;



    /**
     * 0x99 is hexadecimal for 153, not 99, so it does not collide with
     * LOGIN_QSYNC_STATION_INSTALLING; it is the highest value in the class.
     */
    public static final int UNKNOWN_HOST_EXCEPTION                      = 0x99;

    public static final int LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD      = 3;

    public static final int LOGIN_HOME_FOLDER_DISABLED                  = 55;

    public static final int LOGIN_QID_EXPIRE_ERROR = 96;

    public static final int LOGIN_SSL_REDIRECT_ERROR = 129;

    public static final int LOGIN_VOLUME_READ_DELETABLE = 130;

    public static final int LOGIN_QSYNCPRO_VERSION_NOT_COMPATIBLE_WITH_THE_QPKG = 131;

    /**
     * 0x84 is 132, continuing the run 129 to 131 above, and it differs from
     * LOGIN_DOWNLOAD_STATION_NOT_ENABLE_ADMIN, which is decimal 84.
     */
    public static final int LOGIN_QSTCLOUD_LICENSE_INVALID = 0x84;

    /**
     * 73, 72 and 74 are declared out of order, and values 75 to 80 remain unassigned in this
     * class.
     */
    public static final int LOGIN_ES_NAS_FW_ERROR = 73;

    public static final int LOGIN_MEDIALIB_NOT_ENABLE = 72;

    public static final int LOGIN_NEED_STATION_RELOGIN = 74;

    //============ Result for URL connection ==============================
    public static final int URL_STATUS_SUCCESS_HAS_RESPONSE =  64;
    /**
     * Counting 64 above, the URL codes run from 64 to 71 without gaps and avoid every login value,
     * so one int can hold either kind without ambiguity.
     */
    public static final int URL_STATUS_FAIL_INVALID_CERTIFICATE = 65;
    public static final int URL_STATUS_FAIL_TIMEOUT =  66;
    public static final int URL_STATUS_FAIL_RESPONSE_ERROR =  67;
    public static final int URL_STATUS_SUCCESS_INVALID_CERTIFICATE_NAME =  68;
    public static final int URL_STATUS_SUCCESS_WHITELIST =  69;
    public static final int URL_STATUS_FAIL_CONNECTION_EXCEPTION =  70;
    public static final int URL_STATUS_FAIL_SKIP =  71;
    /**
     * 128 lies outside the run 64 to 71, just below LOGIN_SSL_REDIRECT_ERROR at 129.
     */
    public static final int URL_STATUS_FAIL_SSL_REDIRECT_ERROR =  128;

}
