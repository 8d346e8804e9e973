/*
 * Wraps each OkHttp call to time and log it, and turns API errors reported inside a JSON body into
 * HTTP failures. It reads the whole body as a string and checks for a nonzero "error" or "code"
 * field. If one is found, the response is rebuilt with status 400, a header carrying that code and
 * an ErrorInfo JSON body; otherwise it is rebuilt with the same text. QnapApiCallback reads the
 * header back through getQnapInterceptedErrorCode, and transport failures are logged and rethrown
 * unchanged.
 */
package com.zendavel.qvpn.service.qnap;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api interceptor for intercepting all the request and responses and logging
 * those
 */
public class QnapApiInterceptor implements Interceptor {

    /**
     * The same constant is used to write the code here and to read it in
     * getQnapInterceptedErrorCode, so both sides always agree on the header name.
     */
    private static final String HEADER_QNAP_INTERCEPTED_ERROR_CODE = "QNAP_INTERCEPTED_ERROR_CODE";

    /**
     * Gives rewritten responses a non-2xx status, so Retrofit treats them as unsuccessful and
     * exposes the replacement body as errorBody.
     */
    private static final int FALLBACK_ERROR = 400;


    @Override
    public Response intercept(Chain chain) throws IOException {

        // This wall-clock start is used for the duration only when no response arrives; received
        // responses use their own timestamps.
        long start = System.currentTimeMillis();
        Request request = chain.request();
        Response response = null;
        IOException exception = null;

        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            exception = e;
        }

        long end = System.currentTimeMillis();

        // Guards against a null from proceed, so the caller always gets either a response or an
        // IOException.
        if (exception == null && response == null) {
            exception = new IOException("response is null");
        }

        // Error happened and no response
        if (exception != null) {
            QnapLog.e(getLogFromReqAndRes(request, exception, "", start, end));
            QnapLog.e(QnapLog.LOG_BLOCK_FINISH);
            // Rethrown after logging so Retrofit still delivers the failure to onFailure.
            throw exception;
        }

        // Response without body is passed through unchanged
        ResponseBody body = response.body();
        if (body == null) {
            QnapLog.e(getLogFromReqAndRes(request, response, ""));
            QnapLog.e(QnapLog.LOG_BLOCK_FINISH);
            return response;
        }

        // response has body
        String result = body.string();
        body.close();

        // check if result has qnap error code
        JSONObject resultJson;
        try {
            resultJson = new JSONObject(result);
        } catch (JSONException err) {
            // A body that is not a JSON object, such as XML or plain text, skips the error check
            // and passes through with its text intact.
            resultJson = null;
        }
        if (resultJson != null && (resultJson.has("error") || resultJson.has("code"))) {
            // {"error":0,"code":5} fails the first test, but code 5 is nonzero, so the code is
            // "5". {"error":"abc"} makes optInt fall back to -1, so the code is "abc". {"code":0}
            // or {"error":0} alone passes through, because a missing code reads as 0.
            if ((resultJson.opt("error") != null && resultJson.optInt("error", -1) != 0)
                    || resultJson.optInt("code") != 0) {
                QnapLog.e(getLogFromReqAndRes(request, response, result));
                QnapLog.e(QnapLog.LOG_BLOCK_FINISH);

                // Takes a nonzero "error" value first and falls back to "code"; the raw value is
                // turned into text, so the number 1013001 becomes "1013001".
                String errorCode = String
                        .valueOf(resultJson.opt("error") != null && resultJson.optInt("error", -1) != 0
                                ? resultJson.opt("error") : resultJson.opt("code"));
                // The original status is discarded, so callers can recover the API code only from
                // this header or from the ErrorInfo body.
                return response.newBuilder().header(HEADER_QNAP_INTERCEPTED_ERROR_CODE, errorCode)
                        .body(ResponseBody.create(body.contentType(), ErrorInfo.toJson(ErrorInfo.newInstance(errorCode))))
                        .code(FALLBACK_ERROR).build();
            }
        }

        QnapLog.i(getLogFromReqAndRes(request, response, result));
        QnapLog.i(QnapLog.LOG_BLOCK_FINISH);
        return cloneResponse(response, body, result);
    }

    /**
     * Builds the log text for a received response. The duration comes from the response's own sent
     * and received timestamps.
     */
    private String getLogFromReqAndRes(Request request, Response response, String result) {
        String requestBodyStr = "";

        // Copies the request body into a buffer for logging; if writing it fails, the error is
        // logged and the post data stays empty instead of failing the call.
        try {
            if (request.body() != null) {
                Buffer requestBuffer = new Buffer();
                request.body().writeTo(requestBuffer);
                requestBodyStr = requestBuffer.toString();
            }
        } catch (IOException exception) {
            QnapLog.e(exception);
        }

        String msg = "\nMethod: " + request.method()
                + "\nURL: " + request.url()
                + "\nStatus Code: " + response.code()
                + "\nExecution Time: " + ( response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + " ms"
                + "\nPost Data: " + requestBodyStr
                + "\nResult: " + result;

        return msg;
    }

    /**
     * Used when no response exists, so the duration falls back to the start and end times measured
     * around proceed.
     */
    private String getLogFromReqAndRes(Request request, IOException exception, String result, long startTime, long endTime) {
        String requestBodyStr = "";

        try {
            if (request.body() != null) {
                Buffer requestBuffer = new Buffer();
                request.body().writeTo(requestBuffer);
                requestBodyStr = requestBuffer.toString();
            }
        } catch (IOException ex) {
            QnapLog.e(ex);
        }

        String msg = "\nMethod: " + request.method()
                + "\nURL: " + request.url()
                + "\nIO Exception:" + exception.toString()
                + "\nExecution Time: " + (endTime - startTime) + " ms"
                + "\nPost Data: " + requestBodyStr
                + "\nResult: " + result;

        return msg;
    }


    // clone response after getting response body string
    private Response cloneResponse(Response oldResponse, ResponseBody oldBody, String result) {
        // A fresh body built from the text already read replaces the consumed one and keeps its
        // media type, so downstream converters can still parse it.
        ResponseBody newBody = ResponseBody.create(oldBody.contentType(), result);
        return oldResponse.newBuilder().body(newBody).build();
    }


    // returns null if headers are null or the intercepted error header is absent
    public static String getQnapInterceptedErrorCode(Headers headers) {
        // A value here means the interceptor replaced the body with an ErrorInfo built from this
        // same code.
        return headers != null ? headers.get(HEADER_QNAP_INTERCEPTED_ERROR_CODE) : null;
    }

}
