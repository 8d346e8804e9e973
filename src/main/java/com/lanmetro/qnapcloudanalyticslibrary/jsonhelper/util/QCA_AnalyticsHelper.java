/*
 * Formats usage-record times as UTC text and computes durations as millisecond strings.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times in usage records: UTC "yyyy-MM-dd HH:mm:ss", durations in milliseconds.
 */
public class QCA_AnalyticsHelper {

    public static String getDateTime(long timeMillis) {
        // A new format is made on each call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // With UTC, getDateTime(0) gives "1970-01-01 00:00:00" on every device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }

    public static String getDateTimeNow() {
        return getDateTime(System.currentTimeMillis());
    }

    public static String getTotalTime(long startTimeMillis, long endTimeMillis) {
        // There is no ordering check: (1000, 1250) gives "250", and an end before the start gives
        // a negative value.
        return String.valueOf(endTimeMillis - startTimeMillis);
    }
}
