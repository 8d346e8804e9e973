/*
 * Fixed set of retry time limits. Each holds a display string resource, a position and a duration
 * in milliseconds. toString returns the resource text, so an ArrayAdapter shows these labels in
 * the spinner, and the text lookup goes through the same labels.
 */
package com.zendavel.qvpn.settings.connection;

import androidx.annotation.StringRes;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum MaxRetryTimeEnum {
    /**
     * The durations are computed in long arithmetic: 5, 10, 30 and 60 minutes give 300000, 600000,
     * 1800000 and 3600000 ms.
     */
    TIME_05_MINS(R.string.max_retry_time_enum_none_05_min, 0, 1000L * 60L * 5L),
    TIME_10_MINS(R.string.max_retry_time_enum_none_10_min, 1, 1000L * 60L * 10L),
    TIME_30_MINS(R.string.max_retry_time_enum_none_30_min, 2, 1000L * 60L * 30L),
    TIME_60_MINS(R.string.max_retry_time_enum_none_60_min, 3, 1000L * 60L * 60L);

    @StringRes
    private final int mString;
    private final int mPosition;
    private final long mTimeInMillis;


    MaxRetryTimeEnum(int stringId, int position, long timeInMillis) {
        this.mString = stringId;
        this.mPosition = position;
        this.mTimeInMillis = timeInMillis;
    }

    public String getString() {
        return ResUtils.getString(mString);
    }

    public int getPosition() {
        return mPosition;
    }

    public long getTimeInMillis() {
        return mTimeInMillis;
    }

    /**
     * Truncating division; 3600000 ms gives 3600.
     */
    public int getTimeInSec() {
        return (int) (mTimeInMillis / 1000);
    }

    /**
     * @param string display text to match, ignoring case
     * @return time in milliseconds on match else -1
     */
    public static long getTimeInMillisFromString(String string) {
        MaxRetryTimeEnum[] types = MaxRetryTimeEnum.values();
        long timeInMillis = -1;
        for (MaxRetryTimeEnum maxRetryTimeEnum : types) {
            // Matches against the resource label returned by toString, not the constant name, so
            // the result depends on the app's current string resources. The loop does not break,
            // so if two labels match, the last one wins.
            if (maxRetryTimeEnum.toString().equalsIgnoreCase(string)) {
                timeInMillis = maxRetryTimeEnum.getTimeInMillis();
            }
        }
        return timeInMillis;
    }

    @Override
    public String toString() {
        return ResUtils.getString(mString);
    }

    /**
     * The default is TIME_10_MINS, that is 600000 ms; ConnectionSettings uses it both as the
     * fallback when reading the preference and for a reset.
     */
    public static long getDefaultTime() {
        return TIME_10_MINS.getTimeInMillis();
    }
}
