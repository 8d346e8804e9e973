/*
 * Realm proxy accessors for a speed record tied to nasId and nasName: receive and transmit
 * averages as doubles with an int count beside them, and a QuadrantLog reference kept together
 * with a separate long quadrantKey.
 */
package io.realm;

import com.zendavel.storage.database.tables.QuadrantLog;

public interface NasSpeedLogRealmProxyInterface {
    public int realmGet$nasId();
    public void realmSet$nasId(int value);
    public String realmGet$nasName();
    public void realmSet$nasName(String value);
    public double realmGet$rxAvgSpeed();
    public void realmSet$rxAvgSpeed(double value);
    public double realmGet$txAvgSpeed();
    public void realmSet$txAvgSpeed(double value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public QuadrantLog realmGet$quadrantLog();
    public void realmSet$quadrantLog(QuadrantLog value);
    public long realmGet$quadrantKey();
    public void realmSet$quadrantKey(long value);
}
