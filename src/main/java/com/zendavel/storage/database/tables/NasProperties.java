/*
 * Holds, as one Realm row keyed by id, what is stored about reaching and logging in to a NAS.
 * Setters and getters pass values through unchanged, except the password, which is encoded on the
 * way in. Ports are strings, so an empty or null value means not set. PortHelper.getPort reads
 * them in this order: the port the user picked for the address kind, then the external port for a
 * non-private address, then the server port, then 443 or 8080. At each step useSSL picks the SSL
 * or non-SSL member.
 */
package com.zendavel.storage.database.tables;

import com.zendavel.storage.database.RealmHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm-persisted connection settings of one NAS entry: ports, login, SSL and DPA flags, QTH
 * port and key, model and firmware. Linked from VpnEntry.nasEntryType.
 */
public class NasProperties extends RealmObject {
    /**
     * The QTH key a new entry holds until the real one is fetched or typed in; an empty key is never
     * valid.
     */
    public static final String INCORRECT_QTH_PSK = "";

    /**
     * Realm allows only one row per id value.
     */
    @PrimaryKey private int id;
    /**
     * Realm rejects null for these fields, so username and password must be set before the object
     * is saved.
     */
    @Required private String username;
    @Required private String password;
    private boolean isUserOverridden;
    private boolean isSharedCloud;
    private boolean isVpnEnabled;
    /**
     * The port the NAS reported for itself. PortHelper falls back to it after the user-picked port
     * and, for Internet addresses, after the external port.
     */
    private String serverSecurePort;
    private String serverNonSecurePort;
    /**
     * External ports are read only for an address outside the private IPv4 ranges.
     */
    private String externalSSLPort;
    private String externalNonSSLPort;
    private String userSelectedLanPort;
    private String userSelectedInternetPort;
    /**
     * Picks the secure or non-secure member of each port pair in PortHelper.getPort.
     */
    private boolean useSSL;
    private boolean useDPA;
    private String sessionId;
    private int vpnType;
    private String qthPsk;
    private int qthPort;
    private boolean isSSLCertificatePassed;
    private String qtoken;
    private String firmwareVersion;
    private String modelName;
    private String displayModelName;
    private String stationName;
    private String stationVersion;
    private String deviceType;
    /**
     * Holds a NasTypeEnum code from 0 to 3. An unset field reads 0, which NasTypeEnum.getNasType
     * maps to IMPORTED; any value not listed in the enum maps to null.
     */
    private int nasType;
    private boolean rememberMe;

    /**
     * A new entry has no QTH port (-1) and no QTH key yet.
     */
    public NasProperties() {
        this.qthPort = -1;
        this.qthPsk = INCORRECT_QTH_PSK;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    /** Stored encoded, as every reader decodes it; getPassword returns the encoded text. */
    public void setPassword(String password) {
        this.password = RealmHelper.getEncodedText(password);
    }

    public boolean isUserOverridden() {
        return isUserOverridden;
    }

    public void setUserOverridden(boolean isUserOverridden) {
        this.isUserOverridden = isUserOverridden;
    }

    public boolean isSharedCloud() {
        return isSharedCloud;
    }

    public void setSharedCloud(boolean isSharedCloud) {
        this.isSharedCloud = isSharedCloud;
    }

    public boolean isVpnEnabled() {
        return isVpnEnabled;
    }

    public void setVpnEnabled(boolean isVpnEnabled) {
        this.isVpnEnabled = isVpnEnabled;
    }

    public String getServerSecurePort() {
        return serverSecurePort;
    }

    public void setServerSecurePort(String serverSecurePort) {
        this.serverSecurePort = serverSecurePort;
    }

    public String getServerNonSecurePort() {
        return serverNonSecurePort;
    }

    public void setServerNonSecurePort(String serverNonSecurePort) {
        this.serverNonSecurePort = serverNonSecurePort;
    }

    public String getExternalSSLPort() {
        return externalSSLPort;
    }

    public void setExternalSSLPort(String externalSSLPort) {
        this.externalSSLPort = externalSSLPort;
    }

    public String getExternalNonSSLPort() {
        return externalNonSSLPort;
    }

    public void setExternalNonSSLPort(String externalNonSSLPort) {
        this.externalNonSSLPort = externalNonSSLPort;
    }

    public String getUserSelectedLanPort() {
        return userSelectedLanPort;
    }

    public void setUserSelectedLanPort(String userSelectedLanPort) {
        this.userSelectedLanPort = userSelectedLanPort;
    }

    public String getUserSelectedInternetPort() {
        return userSelectedInternetPort;
    }

    public void setUserSelectedInternetPort(String userSelectedInternetPort) {
        this.userSelectedInternetPort = userSelectedInternetPort;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public boolean isUseDPA() {
        return useDPA;
    }

    public void setUseDPA(boolean useDPA) {
        this.useDPA = useDPA;
    }

    public int getVpnType() {
        return vpnType;
    }

    public void setVpnType(int vpnType) {
        this.vpnType = vpnType;
    }

    public String getQthPsk() {
        return qthPsk;
    }

    /**
     * No check is made here, so an empty key can be stored back; that is the same value a new
     * entry starts with.
     */
    public void setQthPsk(String qthPsk) {
        this.qthPsk = qthPsk;
    }

    public int getQthPort() {
        return qthPort;
    }

    public void setQthPort(int qthPort) {
        this.qthPort = qthPort;
    }

    public boolean isSSLCertificatePassed() {
        return isSSLCertificatePassed;
    }

    /**
     * Setter for the flag that the no-argument isSSLCertificatePassed returns; only the parameter
     * tells the two apart.
     */
    public void isSSLCertificatePassed(boolean isSSLCertificatePassed) {
        this.isSSLCertificatePassed = isSSLCertificatePassed;
    }

    public String getQtoken() {
        return qtoken;
    }

    public void setQtoken(String qtoken) {
        this.qtoken = qtoken;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public void setDisplayModelName(String displayModelName) {
        this.displayModelName = displayModelName;
    }

    public String getStationVersion() {
        return stationVersion;
    }

    public void setStationVersion(String stationVersion) {
        this.stationVersion = stationVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getNasType() {
        return nasType;
    }

    /**
     * Expects a NasTypeEnum code, which the enum's getNasType() returns.
     */
    public void setNasType(int nasType) {
        this.nasType = nasType;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }
}
