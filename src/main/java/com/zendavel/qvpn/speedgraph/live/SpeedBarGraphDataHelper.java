/*
 * Turns byte-rate values into display strings scaled to bps, kbps, mbps or gbps, using decimal
 * thresholds of 1000. The unit tier is picked from a separate reference number, scaleValue, not
 * from the value itself. This lets all labels on a chart share the unit chosen from one number,
 * such as the axis maximum. The value is then divided by that tier's divisor and passed into a
 * string resource through ResUtils.
 */
package com.zendavel.qvpn.speedgraph.live;

import android.content.Context;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public class SpeedBarGraphDataHelper {

    private static final int BYTES_IN_KB = 1000;
    private static final int BYTES_IN_MB = 1000 * 1000;
    /**
     * 1000 * 1000 * 1000 is 1,000,000,000, which still fits in an int, whose maximum is about
     * 2.147 billion.
     */
    private static final int BYTES_IN_GB = 1000 * 1000 * 1000;

    /**
     * Example: value 2,500,000 with scaleValue 8,000,000 falls in the third tier, because
     * 8,000,000 is at least one million and below one billion. That gives a label of 2.5 in
     * formatted_mbps. When withUnit is false, every tier uses unformatted_speed instead.
     */
    public static String getFormattedValue(final Context context, final float value, float scaleValue, boolean withUnit) {
        if (scaleValue < BYTES_IN_KB) {
            return getString(context, withUnit ? R.string.formatted_bps : R.string.unformatted_speed, getYLabel(value, 1));
        } else if (scaleValue < BYTES_IN_MB) {
            return getString(context, withUnit ? R.string.formatted_kbps : R.string.unformatted_speed, getYLabel(value, BYTES_IN_KB));
        } else if (scaleValue < BYTES_IN_GB) {
            return getString(context, withUnit ? R.string.formatted_mbps : R.string.unformatted_speed, getYLabel(value, BYTES_IN_MB));
        }
        return getString(context, withUnit ? R.string.formatted_gbps : R.string.unformatted_speed, getYLabel(value, BYTES_IN_GB));
    }

    /**
     * Uses the same tiers, chosen from scaleValue, but always fills the padding-free resource. The
     * long value is widened to float for the division, so very large counts lose low-order
     * precision.
     */
    public static CharSequence getSpeedOnly(Context context, final long value, float scaleValue) {
        String speedString;
        if (scaleValue < BYTES_IN_KB) {
            speedString = getString(context, R.string.unformatted_speed_without_padding, getYLabel(value, 1));
        } else if (scaleValue < BYTES_IN_MB) {
            speedString = getString(context, R.string.unformatted_speed_without_padding, getYLabel(value, BYTES_IN_KB));
        } else if (scaleValue < BYTES_IN_GB) {
            speedString = getString(context, R.string.unformatted_speed_without_padding, getYLabel(value, BYTES_IN_MB));
        } else {
            speedString = getString(context, R.string.unformatted_speed_without_padding, getYLabel(value, BYTES_IN_GB));
        }
        return speedString;
    }

    /**
     * Picks the unit from value itself, with the same thresholds as the other methods. So
     * getMetricOnly(s) names the unit that getSpeedOnly(..., s) scaled to. Example: 999 gives
     * "bps" and 1000 gives "kbps".
     */
    public static String getMetricOnly(float value) {
        if (value < BYTES_IN_KB) {
            return "bps";
        } else if (value < BYTES_IN_MB) {
            return "kbps";
        } else if (value < BYTES_IN_GB) {
            return "mbps";
        }
        return "gbps";
    }

    private static String getString(Context context, int resId, float value) {
        return ResUtils.getString(context, resId, value);
    }

    /**
     * Float division, so a divisor of 1 returns the value unchanged and fractions such as 1.5
     * survive into the label.
     */
    private static float getYLabel(float value, float scaleValue) {
        return value / scaleValue;
    }
}
