package com.zendavel.qvpn.discovery;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.qnapcloud.LatencyEnum;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Measures the round trip to an address, and sorts a latency into the bands the rows colour by.
 * Blocking: call it off the main thread.
 */
public class LatencyHelper {

    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * The round trip in milliseconds as text, or null when the address can't be reached.
     */
    public static String calculateLatency(String ipAddress) {
        try {
            InetAddress address = InetAddress.getByName(ipAddress);
            long start = System.nanoTime();
            if (address.isReachable(TIMEOUT_MILLIS)) {
                return String.valueOf(Math.max(1, (System.nanoTime() - start) / 1_000_000));
            }
        } catch (IOException | RuntimeException e) {
            QnapLog.e("calculateLatency " + ipAddress, e);
        }
        return null;
    }

    /**
     * The latency in milliseconds, or -1 for no answer (the hub lists sort those last).
     */
    public static int parseLatency(String latency) {
        try {
            return latency == null ? -1 : Integer.parseInt(latency.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static LatencyEnum parseLatency(int latency) {
        if (latency <= 0) {
            return LatencyEnum.NO_LATENCY;
        } else if (latency < 100) {
            return LatencyEnum.LATENCY_BELOW_100;
        } else if (latency < 200) {
            return LatencyEnum.LATENCY_100_TO_200;
        } else if (latency < 300) {
            return LatencyEnum.LATENCY_200_TO_300;
        }
        return LatencyEnum.LATENCY_ABOVE_300;
    }
}
