/*
 * Unchecked exception that carries one Code from the native layer. It is Parcelable, so it can
 * travel in broadcast extras such as KEY_ERROR. Only the code's name crosses a Parcel, and the
 * reading side rebuilds it with Code.valueOf, so no message or stack trace travels with it.
 */
package com.zendavel.qth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Java representation of the error codes for the JNI implementation of QTH
 */
@SuppressWarnings("unused")
public class QThError extends RuntimeException implements Parcelable {
    /**
     * Error codes supported by outer layers (i.e.: JNI, C API)
     */
    public enum Code {
        /**
         * Parcels and the String constructor match constants by name, so renaming a constant makes
         * valueOf throw IllegalArgumentException for the old name.
         */
        SUCCESS,
        E_NULLPOINTER,
        E_NOMEMORY,
        E_TUNERROR,
        E_INVALIDADDRESS,
        E_BADSOCK,
        E_IOCTLOFAIL,
        E_INVALIDDST,
        E_DSTIPERROR,
        E_INVALID_QTH_VERSION,
        E_INVALID_CONTROL_TYPE,
        E_DTLS_WRITE_FAILED,
        E_AUTHENTICATION_FAILED,
        E_REACH_MAX_NUM_CLIENT,
        E_LACK_OR_WRONG_ARGS,
        E_SET_TUNNEL_IPV4_IP_FAILED,
        E_WRITE_TUNNEL_INCOMPLETE,
        E_SETUP_TUNNEL_MTU_FAILED,
        E_QTH_INIT_FAILED,
        E_QTH_CREATION_FAILED,
        E_QTH_SET_PSK_FAILED,
        E_QTH_LISTEN_FAILED,
        E_PTHREAD_CREAT_FAILED,
        E_PTHREAD_JOIN_FAILED,
        E_QTH_CONNECT_FAILED,
        E_MBEDTLS_HANDSHAKE_FAILED,
        E_SELECT_FAILED,
        E_MBEDTLS_READ_FAILED,
        E_DISCONNECT,
        E_EPOLL_FAILED,
        E_HEARTBEAT_TIMEOUT,
        E_SET_IPV4_ROUTE_FAILED,
        E_SET_IPV4_DNS_FAILED,
        E_SHUTDOWN_SERVER,
        E_SET_OUTGOING_INTERFACE_FAILED,
        E_MBEDTLS_HANDSHAKE_FAILED_INCORRECT_PSK,
        E_UNKNOWN_ERROR,
        E_PERMISSION_DENIED,
        E_VPN_PERMISSION_REVOKED,
        E_ALREADY_DISCONNECTED
    }

    public static final Creator<QThError> CREATOR = new Creator<QThError>() {
        @Override
        public QThError createFromParcel(Parcel in) {
            return new QThError(in);
        }

        @Override
        public QThError[] newArray(int size) {
            return new QThError[size];
        }
    };

    public final Code m_code;

    @SuppressWarnings("unused")
    public QThError(final Code code) {
        super();
        m_code = code;
    }

    @SuppressWarnings("unused")
    public QThError(final String code) {
        super();
        // valueOf throws IllegalArgumentException for a name not in Code, such as "E_FOO", and
        // NullPointerException for null.
        m_code = Code.valueOf(code);
    }

    /**
     * Creates an exception for the given code
     *
     * @param code The code for the exception
     */
    @SuppressWarnings("unused")
    public static QThError newInstance(final Code code) {
        return new QThError(code);
    }


    protected QThError(Parcel in) {
        // Must read exactly what writeToParcel wrote: one string that holds the constant's name.
        m_code = Code.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // m_code must be non-null here; an error built by newInstance(null) throws
        // NullPointerException from this call.
        dest.writeString(m_code.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({"unused"})
    public Code getCode() {
        return m_code;
    }

    @Override
    public String toString() {
        return "QThError{" +
                "m_code=" + m_code +
                '}';
    }
}
