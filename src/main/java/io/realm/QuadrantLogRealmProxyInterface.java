/*
 * Declares getter and setter pairs for a quadrant record's numeric key and its transmit and
 * receive average speeds, both held as doubles.
 */
package io.realm;

public interface QuadrantLogRealmProxyInterface {
    public long realmGet$quadrantKey();
    public void realmSet$quadrantKey(long value);
    public double realmGet$txAvgSpeed();
    public void realmSet$txAvgSpeed(double value);
    public double realmGet$rxAvgSpeed();
    public void realmSet$rxAvgSpeed(double value);
}
