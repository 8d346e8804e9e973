/*
 * Measures the latency to one address on an AsyncTask background thread and hands the parsed
 * integer back through LatencyCallback on the UI thread.
 */
package com.zendavel.qvpn.qnapcloud;

import android.os.AsyncTask;

import com.zendavel.qvpn.discovery.LatencyHelper;

public class CalculateLatencyAsync extends AsyncTask<String, String, String> {

    private String mIpAddr;
    private LatencyCallback mCallback;

    public CalculateLatencyAsync (LatencyCallback callback) {
        mCallback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is read, so execute needs at least one string or this index
        // throws.
        mIpAddr = strings[0];
        return LatencyHelper.calculateLatency(mIpAddr);
    }

    @Override
    protected void onPostExecute(String result) {
        int latencyValue = LatencyHelper.parseLatency(result);
        mCallback.onPostExecute(latencyValue);
    }
}
