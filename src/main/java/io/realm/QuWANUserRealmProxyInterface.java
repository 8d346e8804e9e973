/*
 * Realm proxy accessors for the QuWANUser model, the record the hub properties model links to
 * through its quWANUser field. Every field is a String except the int id, and each has a getter
 * and setter of the same type.
 */
package io.realm;

public interface QuWANUserRealmProxyInterface {
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$orgId();
    public void realmSet$orgId(String value);
    public String realmGet$loginTypeString();
    public void realmSet$loginTypeString(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$accessKey();
    public void realmSet$accessKey(String value);
}
