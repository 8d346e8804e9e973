/*
 * Realm proxy accessors for the Qid model, each a matching getter and setter. Apart from the int
 * id and the boolean isInactive, every field is a String, accessToken and refreshToken included,
 * so the tokens are kept as plain text values in the record.
 */
package io.realm;

public interface QidRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$qid();
    public void realmSet$qid(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$displayName();
    public void realmSet$displayName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phoneNum();
    public void realmSet$phoneNum(String value);
    public String realmGet$accessToken();
    public void realmSet$accessToken(String value);
    public String realmGet$refreshToken();
    public void realmSet$refreshToken(String value);
    public boolean realmGet$isInactive();
    public void realmSet$isInactive(boolean value);
}
