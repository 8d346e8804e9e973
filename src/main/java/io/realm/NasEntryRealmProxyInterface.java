/*
 * Declares paired accessors, named in Realm's realmGet$ and realmSet$ style, for each stored
 * property of a NAS entry record. The properties cover identity, display data, addresses, country,
 * map coordinates, latency, last connection time and two references to other object types. Each
 * getter and its setter share one property name and value type.
 */
package io.realm;

import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;

import java.util.Date;

public interface NasEntryRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$iconPath();
    public void realmSet$iconPath(String value);
    public NasProperties realmGet$nasEntryType();
    public void realmSet$nasEntryType(NasProperties value);
    public String realmGet$ipAddress();
    public void realmSet$ipAddress(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public String realmGet$countryName();
    public void realmSet$countryName(String value);
    /**
     * Latitude and longitude are primitive doubles, so they can never be null.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public int realmGet$latency();
    public void realmSet$latency(int value);
    public Date realmGet$lastConnected();
    public void realmSet$lastConnected(Date value);
    public Qid realmGet$associatedQid();
    public void realmSet$associatedQid(Qid value);
    /**
     * This address is stored apart from ipAddress, so the two may hold different values.
     */
    public String realmGet$ipAddressForVpn();
    public void realmSet$ipAddressForVpn(String value);
}
