/*
 * Realm proxy accessors for the NAS properties model, one getter and one setter of matching type
 * per persisted field. Every field is a String, boolean or int, so, unlike the hub properties
 * model, this record holds no link to another Realm object.
 */
package io.realm;

public interface NasPropertiesRealmProxyInterface {
    public String realmGet$qtoken();
    public void realmSet$qtoken(String value);
    /**
     * sessionId is a String here, while the connection-log model stores an int under the same
     * name, so values moving between the two need conversion.
     */
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * The four server and external port fields are Strings, as are the user-selected LAN and
     * internet ports, so any numeric use needs parsing, unlike qthPort below, which is already an
     * int.
     */
    public String realmGet$serverSecurePort();
    public void realmSet$serverSecurePort(String value);
    public String realmGet$serverNonSecurePort();
    public void realmSet$serverNonSecurePort(String value);
    public String realmGet$externalSSLPort();
    public void realmSet$externalSSLPort(String value);
    public String realmGet$externalNonSSLPort();
    public void realmSet$externalNonSSLPort(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public boolean realmGet$rememberMe();
    public void realmSet$rememberMe(boolean value);
    public String realmGet$userSelectedLanPort();
    public void realmSet$userSelectedLanPort(String value);
    public String realmGet$userSelectedInternetPort();
    public void realmSet$userSelectedInternetPort(String value);
    public boolean realmGet$isSSLCertificatePassed();
    public void realmSet$isSSLCertificatePassed(boolean value);
    public int realmGet$nasType();
    public void realmSet$nasType(int value);
    public String realmGet$stationName();
    public void realmSet$stationName(String value);
    public String realmGet$stationVersion();
    public void realmSet$stationVersion(String value);
    public String realmGet$modelName();
    public void realmSet$modelName(String value);
    public String realmGet$displayModelName();
    public void realmSet$displayModelName(String value);
    public boolean realmGet$isVpnEnabled();
    public void realmSet$isVpnEnabled(boolean value);
    public String realmGet$deviceType();
    public void realmSet$deviceType(String value);
    public boolean realmGet$isUserOverridden();
    public void realmSet$isUserOverridden(boolean value);
    public boolean realmGet$useDPA();
    public void realmSet$useDPA(boolean value);
    public int realmGet$qthPort();
    public void realmSet$qthPort(int value);
    public String realmGet$qthPsk();
    public void realmSet$qthPsk(String value);
    public boolean realmGet$isSharedCloud();
    public void realmSet$isSharedCloud(boolean value);
    public boolean realmGet$useSSL();
    public void realmSet$useSSL(boolean value);
    public int realmGet$vpnType();
    public void realmSet$vpnType(int value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
}
