/*
 * Realm proxy accessors for four int fields, each named after a table with a TableId suffix, each
 * with a getter and setter of matching type.
 */
package io.realm;

public interface IdGeneratorRealmProxyInterface {
    public int realmGet$qidTableId();
    public void realmSet$qidTableId(int value);
    public int realmGet$nasEntryTableId();
    public void realmSet$nasEntryTableId(int value);
    public int realmGet$nasPropertiesTableId();
    public void realmSet$nasPropertiesTableId(int value);
    public int realmGet$quWANUserTableId();
    public void realmSet$quWANUserTableId(int value);
}
