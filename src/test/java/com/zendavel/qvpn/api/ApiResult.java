/*
 * Collects the callbacks of one ApiCallResponseReceiver in a blocking queue so a test thread can
 * wait for them. success() and failure() each take the next callback in arrival order, and they
 * fail the test if it is the other kind or if none arrives in time.
 */
package com.zendavel.qvpn.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Receiver that hands the callbacks, which arrive on OkHttp threads, to the test thread. */
public class ApiResult<T> implements ApiCallResponseReceiver<T> {

    private final BlockingQueue<Object> mResults = new LinkedBlockingQueue<>();

    @Override
    public void onResponseSuccess(T response) {
        // Wrapped in a one-element array because a LinkedBlockingQueue rejects null, and the
        // wrapper also tells a success apart from an ErrorInfo.
        mResults.add(new Object[]{response});
    }

    @Override
    public void onResponseFailed(ErrorInfo error) {
        mResults.add(error);
    }

    private Object next(int seconds) throws InterruptedException {
        Object result = mResults.poll(seconds, TimeUnit.SECONDS);
        assertNotNull("no callback", result);
        return result;
    }

    @SuppressWarnings("unchecked")
    public T success() throws InterruptedException {
        Object result = next(20);
        assertTrue("failed: " + result, result instanceof Object[]);
        return (T) ((Object[]) result)[0];
    }

    public ErrorInfo failure(int seconds) throws InterruptedException {
        Object result = next(seconds);
        assertTrue("succeeded instead of failing", result instanceof ErrorInfo);
        return (ErrorInfo) result;
    }

    public ErrorInfo failure() throws InterruptedException {
        return failure(20);
    }
}
