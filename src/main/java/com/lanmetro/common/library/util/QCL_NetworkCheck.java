package com.lanmetro.common.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state of this device: whether it is online, over which kind of network, and its own
 * address. The connectivity type is 0 offline, 1 other, 2 Wi-Fi or Ethernet (LAN), 3 mobile.
 */
public class QCL_NetworkCheck {
    public static final int CONNECTIVE_TYPE_NONE = 0;
    public static final int CONNECTIVE_TYPE_OTHER = 1;
    public static final int CONNECTIVE_TYPE_LAN = 2;
    public static final int CONNECTIVE_TYPE_MOBILE = 3;

    private static Context sContext = null;

    /**
     * Same as isNetworkAvailable, and also remembers the application context for the
     * no-argument getConnectiveType.
     */
    public static boolean networkIsAvailable(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getConnectiveType(context) != CONNECTIVE_TYPE_NONE;
    }

    public static int getConnectiveType() {
        return getConnectiveType(sContext);
    }

    public static int getConnectiveType(Context context) {
        if (context == null) return CONNECTIVE_TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return CONNECTIVE_TYPE_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return CONNECTIVE_TYPE_LAN;
            case ConnectivityManager.TYPE_MOBILE:
                return CONNECTIVE_TYPE_MOBILE;
            default:
                return CONNECTIVE_TYPE_OTHER;
        }
    }

    /**
     * This device's first non-loopback IPv4 address (or IPv6, without its zone), or "" when it
     * has none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    if (useIPv4 && addr instanceof Inet4Address) return addr.getHostAddress();
                    if (!useIPv4 && addr instanceof Inet6Address) return addr.getHostAddress().split("%")[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when the device still has the address it had when deviceIP was recorded, i.e. it is
     * still in the same network.
     */
    public static boolean sameDomain(String deviceIP) {
        if (deviceIP == null || deviceIP.isEmpty()) return false;
        return deviceIP.equalsIgnoreCase(getIPAddress(true)) || deviceIP.equalsIgnoreCase(getIPAddress(false));
    }
}
