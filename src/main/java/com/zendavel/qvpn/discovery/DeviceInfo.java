package com.zendavel.qvpn.discovery;

/**
 * The phone's own location from the geo lookup, kept for the process so screens don't look it up
 * again. Cleared while no entry is connected.
 */
public class DeviceInfo {

    public static String sDeviceCountryName;
    public static String sDeviceCountryCode;
    public static double sDeviceCountryLat;
    public static double sDeviceCountryLong;

    public static boolean isValuesNotFetched() {
        return sDeviceCountryCode == null;
    }

    public static void setValues(String countryName, String countryCode, double latitude, double longitude) {
        sDeviceCountryName = countryName;
        sDeviceCountryCode = countryCode;
        sDeviceCountryLat = latitude;
        sDeviceCountryLong = longitude;
    }

    public static void clearInfo() {
        setValues(null, null, 0, 0);
    }

    public static double getLatitude() {
        return sDeviceCountryLat;
    }

    public static double getLongitude() {
        return sDeviceCountryLong;
    }
}
