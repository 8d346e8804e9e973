/*
 * Turns error codes from the tunnel library and from server or client operations into Android
 * string resource ids for user-facing messages. Two static tables are filled once when the class
 * loads. One is keyed by tunnel error names and is read only by the QThError overload. The other,
 * common table is keyed by both enum names and literal strings. Each instance adds its own table,
 * filled by chained addMapping calls after newInstance, and that table takes precedence over the
 * common table in the string lookup. Every lookup falls back to R.string.some_error_occurred when
 * nothing matches.
 */
package com.zendavel.qvpn.core.service;

import com.zendavel.qth.QThError;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.util.HashMap;

public class ErrorResolver {
    /**
     * Keyed by QThError.Code.name() and read only by resolve(QThError, String), so the other
     * resolve overloads never see these entries.
     */
    private final static HashMap<String, Integer> mQThErrorMap = new HashMap<>();
    /**
     * Shared by all instances and keyed by plain strings: enum names added through addCommonError
     * sit beside literal keys such as server codes and exception tags, so a key matches only when
     * the caller passes exactly that text.
     */
    private final static HashMap<String, Integer> mCommonErrorMap = new HashMap<>(100);
    /**
     * Not static, so mappings added on one resolver never affect another.
     */
    private final HashMap<String, Integer> mApiSpecificErrorMap = new HashMap<>(10);

    static {
        addQThError(QThError.Code.E_MBEDTLS_HANDSHAKE_FAILED, R.string.err_qth_handshake_fail);
        addQThError(QThError.Code.E_MBEDTLS_HANDSHAKE_FAILED_INCORRECT_PSK,
                R.string.err_qth_handshake_fail_incorrect_psk);
        addQThError(QThError.Code.E_AUTHENTICATION_FAILED, R.string.error_qbelt_auth_fail);
        addQThError(QThError.Code.E_SET_TUNNEL_IPV4_IP_FAILED, R.string.err_qth_set_tunnel_ipv4_fail);
        addQThError(QThError.Code.E_SETUP_TUNNEL_MTU_FAILED, R.string.err_qth_set_mtu_fail);
        addQThError(QThError.Code.E_SET_IPV4_ROUTE_FAILED, R.string.err_qth_set_ipv4_route_fail);
        addQThError(QThError.Code.E_SET_IPV4_DNS_FAILED, R.string.err_qth_set_dns_fail);
        addQThError(QThError.Code.E_DISCONNECT, R.string.err_qth_disconnect_from_server);

        // Common entries are stored under the enum's name string, so resolve(String) finds them
        // when given that name.
        addCommonError(QThError.Code.E_VPN_PERMISSION_REVOKED, R.string.vpn_permission_revoked);
        addCommonError(QThError.Code.E_PERMISSION_DENIED, R.string.error_msg_permission_denied);

        // From here on, many codes share a single message, so the user cannot tell them apart by
        // its text.
        addCommonError(QThError.Code.E_INVALID_QTH_VERSION, R.string.err_qth_config_error);
        addCommonError(QThError.Code.E_QTH_SET_PSK_FAILED, R.string.err_qth_config_error);
        addCommonError(QThError.Code.E_LACK_OR_WRONG_ARGS, R.string.err_qth_config_error);

        addCommonError(QThError.Code.E_SET_OUTGOING_INTERFACE_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_BADSOCK, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_DSTIPERROR, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_DTLS_WRITE_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_EPOLL_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_HEARTBEAT_TIMEOUT, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_INVALID_CONTROL_TYPE, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_INVALIDADDRESS, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_INVALIDDST, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_IOCTLOFAIL, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_MBEDTLS_READ_FAILED, R.string.err_qth_server_error);

        addCommonError(QThError.Code.E_NOMEMORY, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_NULLPOINTER, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_PTHREAD_CREAT_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_PTHREAD_JOIN_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_QTH_CONNECT_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_QTH_CREATION_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_QTH_INIT_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_QTH_LISTEN_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_REACH_MAX_NUM_CLIENT, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_SELECT_FAILED, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_SHUTDOWN_SERVER, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_TUNERROR, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_UNKNOWN_ERROR, R.string.err_qth_server_error);
        addCommonError(QThError.Code.E_WRITE_TUNNEL_INCOMPLETE, R.string.err_qth_server_error);

        // Literal keys from here on must match the caller's string exactly, including case,
        // because HashMap lookup uses String.equals.
        mCommonErrorMap.put("QTH_ERROR_BEFORE_CONNECTED", R.string.err_qth_server_before_connection);
        mCommonErrorMap.put("QTH_ERROR_AFTER_CONNECTED", R.string.err_qth_server_after_connection);
        mCommonErrorMap.put("1000005", R.string.error_msg_encoding_decoding_parameters_failed);
        mCommonErrorMap.put("INCORRECT_CREDENTIALS", R.string.error_qbelt_auth_fail);
        mCommonErrorMap.put("1000001", R.string.error_msg_server_error);
        mCommonErrorMap.put("1019999", R.string.error_msg_invalid_auth_header);
        mCommonErrorMap.put("1000003", R.string.error_msg_parameter_validated_error);
        mCommonErrorMap.put("1000004", R.string.error_msg_parsing_json_string_failed);
        mCommonErrorMap.put("1013002", R.string.error_msg_permission_denied);
        mCommonErrorMap.put("1000002", R.string.error_msg_unknown_api);
        mCommonErrorMap.put("1000002", R.string.error_msg_unknown_api);
        mCommonErrorMap.put("VPN_INSTALL_FAILED",
                R.string.vpn_dialog_error_message_vpn_install_failed);
        mCommonErrorMap.put("VPN_ENABLE_FAILED",
                R.string.vpn_dialog_error_message_vpn_enable_failed);
        mCommonErrorMap.put("OPERATION_CANCELLED",
                R.string.vpn_dialog_error_message_operation_cancelled);

        mCommonErrorMap.put("AuthFailed", R.string.error_msg_auth_failed_access_token_expired);
        mCommonErrorMap.put("39", R.string.error_msg_auth_failed_access_token_expired);


        mCommonErrorMap.put("2", R.string.dialog_message_error_internal_error);
        mCommonErrorMap.put("IO_EXCEPTION", R.string.dialog_message_unknown_host_or_connection_exception);
        mCommonErrorMap.put("ZIP_EXCEPTION", R.string.dialog_message_zip_exception);
        mCommonErrorMap.put("SOCKET_TIME_OUT_EXCEPTION", R.string.dialog_message_socket_time_exception);
        mCommonErrorMap.put("SPECIFIC_VPN_NOT_ENABLED", R.string.dialog_message_specific_vpn_disabled);
        mCommonErrorMap.put("USER_DENIED_VPN_PERMISSION", R.string.dialog_message_user_denied_vpn_permission);
        mCommonErrorMap.put("NO_NETWORK", R.string.dialog_message_network_not_available);
        mCommonErrorMap.put("NETWORK_NOT_REACHABLE", R.string.dialog_message_no_connected_to_network);
        mCommonErrorMap.put("IP_ADDRESS_NOT_CORRECT", R.string.dialog_message_ip_adddress_or_port_incorrect);
        mCommonErrorMap.put("DISCONNECTING_NO_NETWORK", R.string.dialog_message_disconnected_no_network);
        mCommonErrorMap.put("CONNECTION_EXCEPTION", R.string.dialog_message_unknown_host_or_connection_exception);
        mCommonErrorMap.put("SSL_EXCEPTION", R.string.dialog_message_ssl_handshake_failed);
        mCommonErrorMap.put("DATA_PARSING_EXCEPTION", R.string.dialog_message_data_parsing_exception);
        mCommonErrorMap.put("INTERRUPTED_IO_EXCEPTION", R.string.dialog_message_connected_interrupted);
        mCommonErrorMap.put("UNSUPPORTED_ENCODING_EXCEPTION", R.string.dialog_message_encoding_exception);
        mCommonErrorMap.put("PROTOCOL_EXCEPTION", R.string.dialog_message_protocol_exception);
        mCommonErrorMap.put("SOCKET_EXCEPTION", R.string.dialog_message_socket_exception);
        mCommonErrorMap.put("UNKNOWN_HOST_EXCEPTION", R.string.dialog_message_unknown_host_or_connection_exception);
    }

    private ErrorResolver() {
        // Do nothing here
    }

    /**
     * Stores the enum's name() rather than the enum, so tunnel codes live in the same String key
     * space as plain codes.
     */
    private static void addQThError(QThError.Code errorCode, int stringId) {
        mQThErrorMap.put(errorCode.name(), stringId);
    }

    /**
     * Same as addQThError, but into the common table, which resolve(String) also reads.
     */
    private static void addCommonError(QThError.Code errorCode, int stringId) {
        mCommonErrorMap.put(errorCode.name(), stringId);
    }

    /**
     * The private constructor makes this the only way to get an instance: each call returns a
     * fresh resolver with an empty API-specific table, while the static tables are shared.
     */
    public static ErrorResolver newInstance() {
        return new ErrorResolver();
    }

    /**
     * Returns this so calls can chain, e.g. newInstance().addMapping("X", a).addMapping("Y", b);
     * adding the same code twice keeps the later id.
     */
    public ErrorResolver addMapping(String errorCode, int stringId) {
        mApiSpecificErrorMap.put(errorCode, stringId);
        return this;
    }

    /**
     * Searches the instance table first, then the common table; the tunnel-only table is not
     * searched. For example, a code present in both tables returns the instance id, while a null
     * code or one found in neither returns some_error_occurred.
     */
    public int resolve(String errorCode) {
        if (errorCode == null) {
            return R.string.some_error_occurred;
        }

        Integer strId = mApiSpecificErrorMap.get(errorCode);

        if (strId == null) {
            strId = mCommonErrorMap.get(errorCode);
        } else {
            strId = mApiSpecificErrorMap.get(errorCode);
        }

        if (strId == null){
            return R.string.some_error_occurred;
        }else{
            return strId;
        }
    }

    /**
     * errorInfo itself must be non-null; a null code inside it yields the generic message.
     */
    public int resolve(ErrorInfo errorInfo) {
        return resolve(errorInfo.getErrorCode());
    }

    /**
     * Checks the tunnel table by the error's code name, then the common table by the separate
     * errorCode string; mappings added through addMapping are not consulted here.
     */
    public int resolve(QThError qThError, String errorCode) {
        // Search in QTh Error mapping
        if (qThError != null && mQThErrorMap.containsKey(qThError.getCode().name())) {
            return mQThErrorMap.get(qThError.getCode().name());
        }

        // If not, search in common mapping
        if (errorCode != null && mCommonErrorMap.containsKey(errorCode)) {
            return mCommonErrorMap.get(errorCode);
        }

        return R.string.some_error_occurred;
    }
}
