/*
 * Groups string error codes by source: client-side exceptions, the QVPN API, NAS login, VPN setup,
 * surrounding-NAS discovery, device API responses, cloud auth and HTTP. Device codes are numeric
 * strings, the same form QnapApiInterceptor produces when it turns a JSON error value into text.
 * isEqualTo compares any two of these codes while ignoring case.
 */
package com.zendavel.qvpn.service.qnap;

public class QnapErrorCodes {

    /**
     * Non-static inner classes can still hold these static fields because they are compile-time
     * String constants, so they are read as QnapErrorCodes.JavaExceptions.NAME without an
     * instance.
     */
    public class JavaExceptions {
        public static final String CONNECTION_EXCEPTION = "CONNECTION_EXCEPTION";
        public static final String SOCKET_EXCEPTION = "SOCKET_EXCEPTION";
        public static final String SOCKET_TIME_OUT_EXCEPTION = "SOCKET_TIME_OUT_EXCEPTION";
        public static final String UNKNOWN_HOST_EXCEPTION = "UNKNOWN_HOST_EXCEPTION";
        public static final String IP_ADDRESS_NOT_CORRECT = "IP_ADDRESS_NOT_CORRECT";
        public static final String IO_EXCEPTION = "IO_EXCEPTION";
        public static final String PROTOCOL_EXCEPTION = "PROTOCOL_EXCEPTION";
        public static final String INTERRUPTED_IO_EXCEPTION = "INTERRUPTED_IO_EXCEPTION";
        public static final String UNSUPPORTED_ENCODING_EXCEPTION = "UNSUPPORTED_ENCODING_EXCEPTION";
        public static final String SSL_EXCEPTION = "SSL_EXCEPTION";
        public static final String FILE_TYPE_NOT_SUPPORTED = "FILE_TYPE_NOT_SUPPORTED";
        public static final String DATA_PARSING_EXCEPTION = "DATA_PARSING_EXCEPTION";
        public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
        public static final String ZIP_EXCEPTION = "ZIP_EXCEPTION";
        public static final String NETWORK_NOT_REACHABLE = "NETWORK_NOT_REACHABLE";
    }

    public class QvpnApi {
        public static final String RESPONSE_INVALID = "RESPONSE_INVALID";
        /**
         * "1" is the text the interceptor produces when a response's error or code field is 1, so
         * such a code matches this constant.
         */
        public static final String GENERAL_ERROR = "1";
        public static final String VPN_ENABLED_FAILED = "VPN_ENABLED_FAILED";
    }

    public class NasException {
        public static final String AUTH_FAIL = "AUTH_FAIL";
        public static final String INCORRECT_CREDENTIALS = "INCORRECT_CREDENTIALS";
        public static final String INVALID_FIRMWARE = "INVALID_FIRMWARE";
        public static final String NAS_ACCESS_DENIED = "NAS_ACCESS_DENIED";
        public static final String INCORRECT_MYQNAPCLOUD_NAME = "INCORRECT_MYQNAPCLOUD_NAME";
    }

    public class VpnExceptions {
        /**
         * This value is mixed case, unlike its neighbours; because isEqualTo ignores case,
         * "AUTHFAILED" still matches it.
         */
        public static final String AUTH_FAILED = "AuthFailed";

        public static final String VPN_ENABLE_FAILED = "VPN_ENABLE_FAILED";
        public static final String VPN_INSTALL_FAILED = "VPN_INSTALL_FAILED";

        public static final String NO_NETWORK = "NO_NETWORK";
        public static final String DISCONNECTING_NO_NETWORK = "DISCONNECTING_NO_NETWORK";

        public static final String USER_DENIED_VPN_PERMISSION = "USER_DENIED_VPN_PERMISSION";

        public static final String NON_ADMIN = "NON_ADMIN";
        public static final String NON_ADMIN_NO_PRIVILEGE = "NON_ADMIN_NO_PRIVILEGE";
        public static final String NON_ADMIN_QPKG_NOT_ENABLED = "NON_ADMIN_QPKG_NOT_ENABLED";
        public static final String NON_ADMIN_NO_FILE_STATION_PRIVILEGE = "NON_ADMIN_NO_FILE_STATION_PRIVILEGE";

        public static final String SPECIFIC_VPN_NOT_ENABLED = "SPECIFIC_VPN_NOT_ENABLED";
        public static final String NON_ADMIN_QBELT_SERVER_NOT_ENABLED = "NON_ADMIN_QBELT_SERVER_NOT_ENABLED";

        public static final String OPERATION_CANCELLED = "OPERATION_CANCELLED";

        public static final String QTH_ERROR_BEFORE_CONNECTED = "QTH_ERROR_BEFORE_CONNECTED";
        public static final String QTH_ERROR_AFTER_CONNECTED = "QTH_ERROR_AFTER_CONNECTED";

    }


    public class SurroundingNas {
        public static final String NO_NAS_FOUND = "NO_NAS_FOUND";
    }

    public static class Device {
        /**
         * Seven-digit codes compared as text, so "01000001" does not match INTERNAL_SERVER_ERROR.
         */
        public static final String INTERNAL_SERVER_ERROR = "1000001";
        public static final String UNKNOWN_API = "1000002";
        public static final String PARAMETER_VALIDATED_ERROR = "1000003";
        public static final String PARSING_JSON_STRING_FAILED = "1000004";
        public static final String ENCODE_DECODE_PARAMETERS_FAILED = "1000005";
        public static final String INVALID_ACCESS_TOKEN = "1013001";
        /**
         * An alias with the same value as INVALID_ACCESS_TOKEN, so checks against either name
         * always agree.
         */
        public static final String ERROR_INVALID_ACCESS_TOKEN = INVALID_ACCESS_TOKEN;
        public static final String PERMISSION_DENIED = "1013002";
        public static final String INVALID_AUTH_HEADER = "1019999";
    }

    public static class QnapCloudAuth {
        public static final String SERVER_ERROR = "server_error";
        /**
         * A lowercase word code, unlike the numeric Device.INVALID_ACCESS_TOKEN of the same name.
         */
        public static final String INVALID_ACCESS_TOKEN = "invalid_access_token";
    }

    public static class HttpErrorCode {
        /**
         * The text "2", which is distinct from QvpnApi.GENERAL_ERROR ("1").
         */
        public static final String INTERNAL_ERROR = "2";
    }

    /**
     * Compares as text ignoring case, so isEqualTo("authfailed", VpnExceptions.AUTH_FAILED) is
     * true. A null sourceCode throws NullPointerException, while a null targetCode returns false.
     */
    public static boolean isEqualTo(String sourceCode, String targetCode) {
        return sourceCode.equalsIgnoreCase(targetCode);
    }

}
