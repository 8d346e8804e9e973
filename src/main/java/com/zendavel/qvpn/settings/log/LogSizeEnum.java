/*
 * Lists the selectable maximum log sizes, each with a localized label, a spinner position and a
 * size in kilobytes. Each label is resolved once, when the enum class initializes, so it reflects
 * the locale at that moment. getDefaultValue picks 500 KB, and getSizeFromPosition maps a stored
 * position back to its size, falling back to that default.
 */
package com.zendavel.qvpn.settings.log;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum LogSizeEnum {
    SIZE_50KB(R.string.debug_log_size_50kb_string, 0, 50.0),
    SIZE_250KB(R.string.debug_log_size_250kb_string, 1, 250.0),
    SIZE_500KB(R.string.debug_log_size_500kb_string, 2, 500.0),
    SIZE_1MB(R.string.debug_log_size_1mb_string, 3, 1024.0),
    SIZE_5MB(R.string.debug_log_size_5mb_string, 4, 1024*5.0),
    /**
     * This size is 1024 times 9.9, which is 10137.6 KB.
     */
    SIZE_10MB(R.string.debug_log_size_10mb_string, 5, 1024*9.9);

    private final String mDisplayString;
    private final int mPosition;
    private final double mSizeInKbs;

    LogSizeEnum(int resId, int position, double sizeInKbs) {
        mDisplayString = ResUtils.getString(resId);
        mPosition = position;
        mSizeInKbs = sizeInKbs;
    }

    public int getLogSizePosition() {
        return mPosition;
    }

    public double getSizeInKbs() {
        return mSizeInKbs;
    }

    @Override
    public String toString() {
        return mDisplayString;
    }

    public static LogSizeEnum getDefaultValue() {
        return LogSizeEnum.SIZE_500KB;
    }

    public static double getSizeFromPosition(int pos) {
        double selectedItemSize = getDefaultValue().getSizeInKbs();
        // Linear search by position: 3 yields 1024.0, while 9 matches nothing and returns 500.0.
        for (LogSizeEnum logSizeEnum : LogSizeEnum.values()) {
            if (logSizeEnum.getLogSizePosition() == pos) {
                selectedItemSize = logSizeEnum.getSizeInKbs();
                break;
            }
        }
        return selectedItemSize;
    }
}
