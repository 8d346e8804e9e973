package com.zendavel.qvpn.speedgraph.utils;

/**
 * One reading of a byte counter and when it was taken. A negative count (TrafficStats.UNSUPPORTED)
 * marks a reading that could not be made.
 */
public class SpeedInfo {
    private final long mBytes;
    private final long mTimeMillis;

    public SpeedInfo(long bytes) {
        mBytes = bytes;
        mTimeMillis = System.nanoTime() / 1000000;
    }

    public boolean isInvalid() {
        return mBytes < 0;
    }

    public long getDiffOfBytesExchanged(SpeedInfo previous) {
        return mBytes - previous.mBytes;
    }

    /**
     * Bytes per second since the previous reading; 0 when no time has passed.
     */
    public long getSpeed(SpeedInfo previous) {
        long millis = mTimeMillis - previous.mTimeMillis;
        return millis <= 0 ? 0 : getDiffOfBytesExchanged(previous) * 1000 / millis;
    }

    @Override
    public String toString() {
        return "SpeedInfo{bytes=" + mBytes + ", time=" + mTimeMillis + "}";
    }
}
