/*
 * Declares getter and setter pairs for one VPN server entry: its int id, two address strings,
 * display name and icon path, latency, last connection time, map coordinates and country. Three of
 * the pairs take linked objects (a Qid, a HubProperties and a NasProperties) rather than plain
 * values.
 */
package io.realm;

import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;

import java.util.Date;

public interface VpnEntryRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Qid realmGet$associatedQid();
    public void realmSet$associatedQid(Qid value);
    public String realmGet$ipAddress();
    public void realmSet$ipAddress(String value);
    /**
     * A second address string kept apart from ipAddress, with its own setter, so changing one
     * leaves the other as it was.
     */
    public String realmGet$ipAddressForVpn();
    public void realmSet$ipAddressForVpn(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$iconPath();
    public void realmSet$iconPath(String value);
    public HubProperties realmGet$hubProperties();
    public void realmSet$hubProperties(HubProperties value);
    public int realmGet$latency();
    public void realmSet$latency(int value);
    public NasProperties realmGet$nasEntryType();
    public void realmSet$nasEntryType(NasProperties value);
    /**
     * The last connection time is a java.util.Date, unlike the long timestamps used by the speed
     * log accessors.
     */
    public Date realmGet$lastConnected();
    public void realmSet$lastConnected(Date value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public String realmGet$countryName();
    public void realmSet$countryName(String value);
}
