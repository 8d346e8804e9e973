package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.TimerHelper;

public class VpnUtils {

    /**
     * How long the entry has been connected, as "hh:mm:ss", or "hh:mm" for a status line.
     */
    public static String formatConnectedInfoTime(boolean isStatus) {
        long uptime = ConnectionInfo.getUptime();
        return TimerHelper.formatTime(uptime / (60 * 60 * 1000), uptime / (60 * 1000) % 60, uptime / 1000 % 60, isStatus);
    }
}
