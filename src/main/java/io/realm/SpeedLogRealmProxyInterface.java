/*
 * Declares getter and setter pairs for one speed log entry: an address, two timestamps, a server
 * entry id, name and country, average speeds, a VPN type and a linked quadrant.
 */
package io.realm;

import com.zendavel.storage.database.tables.QuadrantLog;

public interface SpeedLogRealmProxyInterface {
    public String realmGet$ipAddr();
    public void realmSet$ipAddr(String value);
    public long realmGet$timeStamp();
    public void realmSet$timeStamp(long value);
    public int realmGet$nasEntryId();
    public void realmSet$nasEntryId(int value);
    public String realmGet$nasName();
    public void realmSet$nasName(String value);
    public String realmGet$nasCountry();
    public void realmSet$nasCountry(String value);
    /**
     * Speeds here are float while QuadrantLog holds its averages as double, so copying a value
     * between the two converts its type.
     */
    public float realmGet$rxAvgSpeed();
    public void realmSet$rxAvgSpeed(float value);
    public float realmGet$txAvgSpeed();
    public void realmSet$txAvgSpeed(float value);
    /**
     * The linked QuadrantLog object and the separate quadrantId number below have independent
     * accessors, and nothing declared here keeps the two in step.
     */
    public QuadrantLog realmGet$quadrant();
    public void realmSet$quadrant(QuadrantLog value);
    public long realmGet$quadrantId();
    public void realmSet$quadrantId(long value);
    public int realmGet$vpnType();
    public void realmSet$vpnType(int value);
    public long realmGet$timeStampOfConnection();
    public void realmSet$timeStampOfConnection(long value);
}
