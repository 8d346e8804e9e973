/*
 * Utilities for showing how long the VPN connection has lasted: a once-a-second refresher for a
 * text view and a formatter for hours, minutes and seconds.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

public class TimerHelper {

    /**
     * Starts a task on a new Handler that refreshes the text view once a second from
     * ConnectionInfo, and returns that handler so the caller can cancel the task. The Handler uses
     * the calling thread's Looper, so this must be called on a thread that has one. Returns null
     * when the text view is null.
     */
    public static Handler updateTimeConnected(Context cxt, TextView tvTimeConnValue) {

        if (tvTimeConnValue == null) return null;

        final Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {

                // When connected but no start time is recorded, the view shows zero and the task
                // stops rescheduling itself.
                if (ConnectionInfo.isEntryConnected() && ConnectionInfo.isTimeNotSet()) {
                    tvTimeConnValue.setText("00:00:00");
                    handler.removeCallbacks(this);
                } else {
                    tvTimeConnValue.setText(ConnectionInfo.getFormmatedTimeOfConnection());
                    handler.postDelayed(this, 1000);
                }
            }
        });

        return handler;
    }

    /**
     * Pads each part under 10 to two digits. For example, 5, 7 and 42 give 05:07:42, or 05:07 when
     * isStatus drops the seconds. Parts of 10 or more are left as they are, so 123 hours prints as
     * 123.
     */
    public static String formatTime(long hours, long minute, long second, boolean isStatus) {

        String strHours = String.valueOf(hours);
        String strMinute = String.valueOf(minute);
        String strSecond = String.valueOf(second);

        if (hours < 10)
            strHours = "0" + hours;

        if (minute < 10)
            strMinute = "0" + minute;

        if (second < 10)
            strSecond = "0" + second;

        return strHours + ":" + strMinute + (isStatus ? "" : (":" + strSecond));
    }
}
