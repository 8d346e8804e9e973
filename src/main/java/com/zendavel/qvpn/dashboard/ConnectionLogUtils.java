/*
 * Builds the ordered string arrays that describe a VPN connection at three moments: connecting,
 * connected and disconnected. Values come from the VPN entry, device helpers and the speed-log
 * database. Callers rely on the position of each value, so the order of each array must stay as it
 * is.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;

import com.zendavel.qvpn.debugtools.QnapLogUtils;
import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.qvpn.vpn.VpnTypeEnum;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.PortHelper;

public class ConnectionLogUtils {

    static String[] prepareArgsForConnecting(Context context, VpnEntry vpnEntry, String protocol) {
        String deviceInfo = QnapLogUtils.getDeviceInfo();
        String deviceIp = QnapLogUtils.getClientIP(context);
        String serverPort = PortHelper.getPortForNas(vpnEntry);
        // Order is name, protocol, device info, client IP, server port. This differs from the
        // connected array, where the port comes before the local IP.
        return new String[]{vpnEntry.getName(), protocol, deviceInfo, deviceIp, serverPort};
    }

    public static String[] prepareArgsForConnected(Context context, VpnEntry vpnEntry, String protocol, String localIp) {
        String serverPort = PortHelper.getPortForNas(vpnEntry);
        String country = vpnEntry.getCountryName();
        return new String[]{vpnEntry.getName(), protocol, serverPort, localIp, country};
    }

    public static String[] prepareArgsForDisconnected(Context context, VpnEntry vpnEntry, long connectionId) {
        // Uptime is reported only if the stored connection time still equals this connectionId;
        // otherwise it is "0". For example, an id of 1000 against a stored time of 1000 gives the
        // current uptime, while a stored time of 2000 (a newer connection) gives "0". The byte
        // totals and average speeds below are looked up by connectionId regardless of that check.
        String timeConnected = String.valueOf(ConnectionInfo.getTimeOfConnection() != connectionId ? 0L : ConnectionInfo.getUptime());
        String totalTxBytes = String.valueOf(SpeedLogsDbManager.getTotalTxBytesForConnection(connectionId));
        String avgTxSpeed = String.valueOf(SpeedLogsDbManager.getAvgTxSpeedForConnection(connectionId));
        String totalRxBytes = String.valueOf(SpeedLogsDbManager.getTotalRxBytesForConnection(connectionId));
        String avgRxSpeed = String.valueOf(SpeedLogsDbManager.getAvgRxSpeedForConnection(connectionId));
        return new String[]{vpnEntry.getName(), timeConnected, totalTxBytes, avgTxSpeed, totalRxBytes, avgRxSpeed};
    }

    /**
     * Maps the entry's VPN type position to a protocol name through VpnTypeEnum. It returns an
     * empty string when the entry has no NasProperties, so callers never get null here.
     */
    private static String getProtocol(VpnEntry vpnEntry) {
        String protocol;
        NasProperties nasProperties = vpnEntry.getNasEntryType();
        if (nasProperties == null) {
            protocol = "";
        } else {
            protocol = VpnTypeEnum.getVpnNameFromPosition(vpnEntry.getNasEntryType().getVpnType());
        }
        return protocol;
    }

}
