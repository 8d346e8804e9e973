/*
 * Accessor pairs through which Realm's generated proxy reads and writes each persisted field of
 * the connection-log model. Every field has a realmGet$ and a realmSet$ of the same type, so
 * adding, renaming or retyping a field means changing both. sessionId is an int here, while the
 * NAS properties interface keeps its sessionId as a String.
 */
package io.realm;

public interface ConnectionLogsRealmProxyInterface {
    public long realmGet$timeOfConnection();
    public void realmSet$timeOfConnection(long value);
    public String realmGet$ipAddr();
    public void realmSet$ipAddr(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$nasName();
    public void realmSet$nasName(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$debugLogId();
    public void realmSet$debugLogId(int value);
    public int realmGet$debugLogResId();
    public void realmSet$debugLogResId(int value);
    public String realmGet$debugLogParams();
    public void realmSet$debugLogParams(String value);
    public int realmGet$sessionId();
    public void realmSet$sessionId(int value);
    public int realmGet$nasEntryId();
    public void realmSet$nasEntryId(int value);
    public String realmGet$server();
    public void realmSet$server(String value);
    public String realmGet$port();
    public void realmSet$port(String value);
    public boolean realmGet$saveConnectionLogs();
    public void realmSet$saveConnectionLogs(boolean value);
}
