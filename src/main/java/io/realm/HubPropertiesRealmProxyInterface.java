/*
 * Realm proxy accessors for the hub properties model, each a getter and setter of matching type.
 * quWANUser is typed as the QuWANUser model, which has its own proxy interface, so the field holds
 * a link to that record rather than copies of its fields.
 */
package io.realm;

import com.zendavel.storage.database.tables.QuWANUser;

public interface HubPropertiesRealmProxyInterface {
    public int realmGet$portNum();
    public void realmSet$portNum(int value);
    public String realmGet$psk();
    public void realmSet$psk(String value);
    public boolean realmGet$isAuto();
    public void realmSet$isAuto(boolean value);
    public String realmGet$orgName();
    public void realmSet$orgName(String value);
    public QuWANUser realmGet$quWANUser();
    public void realmSet$quWANUser(QuWANUser value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$deviceName();
    public void realmSet$deviceName(String value);
    public int realmGet$appQvpnPort();
    public void realmSet$appQvpnPort(int value);
}
