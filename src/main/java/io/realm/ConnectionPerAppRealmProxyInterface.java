/*
 * Realm proxy accessors pairing a package name string with a boolean bypass-VPN flag.
 */
package io.realm;

public interface ConnectionPerAppRealmProxyInterface {
    public String realmGet$mPackageName();
    public void realmSet$mPackageName(String value);
    public boolean realmGet$isBypassVpn();
    public void realmSet$isBypassVpn(boolean value);
}
