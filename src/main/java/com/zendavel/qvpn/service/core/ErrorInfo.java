/*
 * Keeps an error code string and, optionally, the throwable behind it, for calls that failed.
 * Instances come only from the static factories. A factory takes a ready code, a string resource
 * id, or a throwable whose class picks a code. Equality, hashing and the session-expired check
 * look only at the code. toJson writes the code as the single property of a JSON object.
 */
package com.zendavel.qvpn.service.core;

import androidx.annotation.StringRes;

import com.google.gson.JsonObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.zendavel.qvpn.service.qnap.QnapErrorCodes;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.ZipException;

import javax.net.ssl.SSLException;

/**
 * Error passed to {@link ApiCallResponseReceiver#onResponseFailed(ErrorInfo)}: a code that
 * ErrorResolver maps to a message (a NAS or cloud error number, an HTTP status, a
 * {@link QnapErrorCodes} name) and, where there was one, the throwable behind it.
 */
public class ErrorInfo implements Serializable {

    /** Session id refused by the NAS (an XML reply with authPassed 0). */
    public static final ErrorInfo SESSION_INVALID = newInstance("SESSION_INVALID");

    /** Error number the NAS's JSON API answers for a sid it does not know. */
    private static final String NAS_SESSION_EXPIRED = "39";

    /**
     * Can be null if a caller passes null. equals, hashCode and toString cope with that, and
     * isSessionExpired then returns false, because it calls equals on its constants and not on
     * this field.
     */
    private final String mErrorCode;
    /**
     * Null for the code-only factories. It is left out of equals and hashCode, so a different
     * cause does not make two errors unequal.
     */
    private final Throwable mError;

    /**
     * Private, so every instance goes through one of the newInstance overloads.
     */
    private ErrorInfo(String errorCode, Throwable error) {
        mErrorCode = errorCode;
        mError = error;
    }

    public static ErrorInfo newInstance(String errorCode) {
        return new ErrorInfo(errorCode, null);
    }

    public static ErrorInfo newInstance(String errorCode, Throwable error) {
        return new ErrorInfo(errorCode, error);
    }

    /** The code is the message's resource id, as text. */
    public static ErrorInfo newInstance(@StringRes int messageResId) {
        // Resource id 42 becomes the code "42", so ErrorResolver can read the code back as a
        // resource id.
        return new ErrorInfo(String.valueOf(messageResId), null);
    }

    /** Maps a transport or parsing failure to its {@link QnapErrorCodes.JavaExceptions} code. */
    public static ErrorInfo newInstance(Throwable t) {
        // Null t matches no branch below and falls through to INTERNAL_ERROR, with a null
        // throwable kept.
        String code;
        // The first match wins, so order matters. MalformedJsonException and
        // JsonProcessingException are IOExceptions, SocketTimeoutException is an
        // InterruptedIOException, and ConnectException is a SocketException. Moving a superclass
        // check above its subclass would hand out the broader code.
        if (t instanceof JsonParseException || t instanceof MalformedJsonException || t instanceof JsonProcessingException) {
            code = QnapErrorCodes.JavaExceptions.DATA_PARSING_EXCEPTION;
        } else if (t instanceof SocketTimeoutException) {
            code = QnapErrorCodes.JavaExceptions.SOCKET_TIME_OUT_EXCEPTION;
        } else if (t instanceof UnknownHostException) {
            code = QnapErrorCodes.JavaExceptions.UNKNOWN_HOST_EXCEPTION;
        } else if (t instanceof ConnectException) {
            code = QnapErrorCodes.JavaExceptions.CONNECTION_EXCEPTION;
        } else if (t instanceof SSLException) {
            code = QnapErrorCodes.JavaExceptions.SSL_EXCEPTION;
        } else if (t instanceof SocketException) {
            code = QnapErrorCodes.JavaExceptions.SOCKET_EXCEPTION;
        } else if (t instanceof ProtocolException) {
            code = QnapErrorCodes.JavaExceptions.PROTOCOL_EXCEPTION;
        } else if (t instanceof InterruptedIOException) {
            code = QnapErrorCodes.JavaExceptions.INTERRUPTED_IO_EXCEPTION;
        } else if (t instanceof UnsupportedEncodingException) {
            code = QnapErrorCodes.JavaExceptions.UNSUPPORTED_ENCODING_EXCEPTION;
        } else if (t instanceof FileNotFoundException) {
            code = QnapErrorCodes.JavaExceptions.FILE_NOT_FOUND;
        } else if (t instanceof ZipException) {
            code = QnapErrorCodes.JavaExceptions.ZIP_EXCEPTION;
        } else if (t instanceof IOException) {
            code = QnapErrorCodes.JavaExceptions.IO_EXCEPTION;
        } else {
            // Anything that is neither a parser error nor an IOException lands here, for example a
            // RuntimeException.
            code = QnapErrorCodes.HttpErrorCode.INTERNAL_ERROR;
        }
        return new ErrorInfo(code, t);
    }

    /** Body that replaces an intercepted error reply. */
    public static String toJson(ErrorInfo errorInfo) {
        // Code "39" gives {"errorCode":"39"}. Gson stores a null code as a JSON null.
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", errorInfo.mErrorCode);
        return json.toString();
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public Throwable getError() {
        return mError;
    }

    public boolean isSessionExpired() {
        // True only for the codes "SESSION_INVALID" and "39". The XML reply and the JSON reply
        // report an unknown session in different ways.
        return SESSION_INVALID.mErrorCode.equals(mErrorCode) || NAS_SESSION_EXPIRED.equals(mErrorCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorInfo)) {
            return false;
        }
        ErrorInfo other = (ErrorInfo) obj;
        // Two ErrorInfos with the same code are equal, whatever their throwables.
        return mErrorCode != null ? mErrorCode.equals(other.mErrorCode) : other.mErrorCode == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal codes always land in the same
        // bucket.
        return mErrorCode != null ? mErrorCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The throwable is appended only when present, for example ErrorInfo{code=39}.
        return "ErrorInfo{code=" + mErrorCode + (mError != null ? ", error=" + mError : "") + "}";
    }
}
