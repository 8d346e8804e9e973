/*
 * Defines the log periods a user can pick, each with a string resource for its label, a spinner
 * position and a length in milliseconds. toString returns the localized label, which the logs
 * screen shows in its time spinner and later passes back to getTimeInMillisFromString to recover
 * the period length. Positions run from 0 to 10 in declaration order, matching the ordinals.
 */
package com.zendavel.qvpn.connection_logs;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum ConnLogTimePeriodEnum {

    TIME_30_MINS(R.string.conn_log_time_period_30_min_string, 0, 30*60*1000L),
    TIME_1_HR(R.string.conn_log_time_period_1_hr_string, 1, 60*60*1000L),
    /**
     * Each duration is a product in milliseconds, for example six hours is 6*60*60*1000 =
     * 21,600,000.
     */
    TIME_6_HRS(R.string.conn_log_time_period_6_hrs_string, 2, 6*60*60*1000L),
    TIME_12_HRS(R.string.conn_log_time_period_12_hrs_string, 3, 12*60*60*1000L),
    TIME_1_DAY(R.string.conn_log_time_period_1_day_string, 4, 24*60*60*1000L),
    TIME_2_DAYS(R.string.conn_log_time_period_2_day_string, 5, 2*24*60*60*1000L),
    TIME_3_DAYS(R.string.conn_log_time_period_3_day_string, 6, 3*24*60*60*1000L),
    TIME_4_DAYS(R.string.conn_log_time_period_4_day_string, 7, 4*24*60*60*1000L),
    TIME_5_DAYS(R.string.conn_log_time_period_5_day_string, 8, 5*24*60*60*1000L),
    TIME_6_DAYS(R.string.conn_log_time_period_6_day_string, 9, 6*24*60*60*1000L),
    TIME_7_DAYS(R.string.conn_log_time_period_7_day_string, 10, 7*24*60*60*1000L);

    private final int mString;
    private final int mPosition;
    private final long mTimeInMillis;

    ConnLogTimePeriodEnum(int stringId, int position, long timeInMillis) {
        mString = stringId;
        mPosition = position;
        mTimeInMillis = timeInMillis;
    }

    public String getString() {
        return ResUtils.getString(mString);
    }

    public int getTimePeriodPosition() {
        return mPosition;
    }

    public long getTimeInMillis() {
        return mTimeInMillis;
    }

    /**
     * Linear search that compares localized labels ignoring case, so it only matches text produced
     * in the current locale; an unknown label or null yields -1.
     */
    public static long getTimeInMillisFromString(String selTimeType) {
        for(ConnLogTimePeriodEnum timePeriod : values()){
            if(timePeriod.toString().equalsIgnoreCase(selTimeType)){
                return timePeriod.getTimeInMillis();
            }
        }
        return -1L;
    }

    /**
     * Returns the same text as getString, so both the shown labels and the lookup key depend on
     * the current locale.
     */
    @Override
    public String toString() {
        return ResUtils.getString(mString);
    }
}
