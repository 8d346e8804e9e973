package com.zendavel.storage.database.utils;

import android.text.TextUtils;

import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.tables.NasEntry;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.VpnEntry;

import java.util.regex.Pattern;

/**
 * Ports of a NAS: the LAN port serves an address on a private network, the Internet port any other
 * address. QTS listens on 443/8080 by default, and on 5001/5000 in China.
 */
public final class PortHelper {
    private static final Pattern PRIVATE_IPV4 =
            Pattern.compile("^(10|127|192\\.168|169\\.254|172\\.(1[6-9]|2\\d|3[01]))\\..*");

    private PortHelper() {
    }

    public static String getDefaultSecurePort(boolean isChina) {
        return isChina ? "5001" : "443";
    }

    public static String getDefaultNonSecurePort(boolean isChina) {
        return isChina ? "5000" : "8080";
    }

    /**
     * With auto-detection, the port the NAS reported for the protocol; otherwise, or when that is
     * unknown, the region's default port.
     */
    public static String getLanPort(NasTypeEnum nasType, boolean isSecure, boolean isDetectAuto, boolean isChina,
                                    String nasSecurePort, String nasNonSecurePort,
                                    String externalSecurePort, String externalNonSecurePort) {
        String nasPort = isSecure ? nasSecurePort : nasNonSecurePort;
        if (isDetectAuto && !TextUtils.isEmpty(nasPort)) {
            return nasPort;
        }
        return isSecure ? getDefaultSecurePort(isChina) : getDefaultNonSecurePort(isChina);
    }

    /**
     * Only imported entries know the NAS's external ports; every other entry is reached on its LAN
     * port from outside too.
     */
    public static String getInternetPort(NasTypeEnum nasType, boolean isSecure, boolean isDetectAuto, boolean isChina,
                                         String nasSecurePort, String nasNonSecurePort,
                                         String externalSecurePort, String externalNonSecurePort) {
        String externalPort = isSecure ? externalSecurePort : externalNonSecurePort;
        boolean isImported = nasType == NasTypeEnum.IMPORTED || nasType == NasTypeEnum.IMPORTED_ORG;
        if (isDetectAuto && isImported && !TextUtils.isEmpty(externalPort)) {
            return externalPort;
        }
        return getLanPort(nasType, isSecure, isDetectAuto, isChina, nasSecurePort, nasNonSecurePort,
                externalSecurePort, externalNonSecurePort);
    }

    public static String getPortForNas(VpnEntry vpnEntry) {
        return getPort(vpnEntry.getIpAddress(), vpnEntry.getNasEntryType(), vpnEntry.getHubProperties());
    }

    public static String getPortForNas(NasEntry nasEntry) {
        return getPort(nasEntry.getIpAddress(), nasEntry.getNasEntryType(), null);
    }

    /**
     * The port the user picked for this kind of address; failing that the port the NAS reported
     * (external for an Internet address, else its system port), then the default. A hub entry has
     * no NAS properties and is reached on the hub's port.
     */
    private static String getPort(String ipAddress, NasProperties nas, HubProperties hub) {
        if (nas == null) {
            return hub == null ? null : String.valueOf(hub.getPortNum());
        }
        boolean isLan = ipAddress != null && PRIVATE_IPV4.matcher(ipAddress).matches();
        String port = isLan ? nas.getUserSelectedLanPort() : nas.getUserSelectedInternetPort();
        if (TextUtils.isEmpty(port) && !isLan) {
            port = nas.isUseSSL() ? nas.getExternalSSLPort() : nas.getExternalNonSSLPort();
        }
        if (TextUtils.isEmpty(port)) {
            port = nas.isUseSSL() ? nas.getServerSecurePort() : nas.getServerNonSecurePort();
        }
        if (TextUtils.isEmpty(port)) {
            port = nas.isUseSSL() ? getDefaultSecurePort(false) : getDefaultNonSecurePort(false);
        }
        return port;
    }
}
