/*
 * Realm model for a saved NAS: location and country, latency, primary-key id, linked NasProperties
 * and Qid records, name, icon path, last-connection date and two IP addresses. Every public getter
 * and setter goes through a realmGet$/realmSet$ accessor. On a plain object these read and write
 * the fields directly, while a Realm proxy subclass overrides them to use the database. As a
 * NasMinimalInfoProvider it derives protocol, port and SSL and remember-me flags from the linked
 * NasProperties.
 */
package com.zendavel.storage.database.tables;

import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;
import com.zendavel.storage.database.utils.PortHelper;

import io.realm.NasEntryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class NasEntry extends RealmObject implements NasMinimalInfoProvider, NasEntryRealmProxyInterface {
    /**
     * Strings naming the persisted fields, for use in Realm queries; each matches a field name
     * exactly. ipAddressForVpn has no entry here.
     */
    public static final class ColumnNames {
        public static final String COUNTRY_LATITUDE = "latitude";
        public static final String COUNTRY_LONGITUDE = "longitude";
        public static final String COUNTRY_CODE = "countryCode";
        public static final String LATENCY = "latency";
        public static final String ID = "id";
        public static final String NAS_ENTRY_TYPE = "nasEntryType";
        public static final String COUNTRY_NAME = "countryName";
        public static final String NAME = "name";
        public static final String ICON_PATH = "iconPath";
        public static final String LAST_CONNECTED = "lastConnected";
        public static final String IP_ADDRESS = "ipAddress";
        public static final String ASSOCIATED_QID = "associatedQid";
    }

    @Ignore
    public static final int DEFAULT_LATENCY = 0;
    private String countryCode;
    private double latitude;
    private double longitude;
    private String countryName;
    private int latency;
    /**
     * Realm enforces unique ids across stored entries of this class.
     */
    @PrimaryKey
    private int id;
    /**
     * Optional link; getProtocolAsString returns null when it is unset.
     */
    private NasProperties nasEntryType;
    private Qid associatedQid;
    @Required
    private String name;
    @Required
    private String iconPath;
    @Required
    private Date lastConnected;

    public String getCountryCode() {
        return realmGet$countryCode();
    }

    public void setCountryCode(String countryCode) {
        realmSet$countryCode(countryCode);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    @Required
    private String ipAddress;
    private String ipAddressForVpn;

    /**
     * For a Realm proxy, the object context is injected first so the following realmSet$ call
     * reaches the managed object; then latency starts at DEFAULT_LATENCY.
     */
    public NasEntry() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$latency(DEFAULT_LATENCY);
    }

    public String getCountryName() {
        return realmGet$countryName();
    }

    public void setCountryName(String countryName) {
        realmSet$countryName(countryName);
    }

    public int getLatency() {
        return realmGet$latency();
    }

    public void setLatency(int latency) {
        realmSet$latency(latency);
    }

    @Override
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public NasProperties getNasEntryType() {
        return realmGet$nasEntryType();
    }

    public void setNasEntryType(NasProperties nasEntryType) {
        realmSet$nasEntryType(nasEntryType);
    }

    public Qid getAssociatedQid() {
        return realmGet$associatedQid();
    }

    public void setAssociatedQid(Qid associatedQid) {
        realmSet$associatedQid(associatedQid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String getIpAddress() {
        return realmGet$ipAddress();
    }

    @Override
    public String getProtocolAsString() {
        // The scheme comes from NasProperties: null when there are no properties, "https" when
        // useSSL is true, otherwise "http".
        return realmGet$nasEntryType() == null ? null : (realmGet$nasEntryType().isUseSSL() ? "https" : "http");
    }

    @Override
    public String getPort() {
        // Delegates to PortHelper with this whole entry, so the port can depend on any of its
        // fields.
        return PortHelper.getPortForNas(this);
    }

    /**
     * This and getDoRememberPassword read nasEntryType with no null check, so callers need it set
     * first.
     */
    @Override
    public boolean getSSLCertificatePassed() {
        return realmGet$nasEntryType().isSSLCertificatePassed();
    }

    @Override
    public boolean getDoRememberPassword() {
        return realmGet$nasEntryType().isRememberMe();
    }


    public void setIpAddress(String ipAddress) {
        realmSet$ipAddress(ipAddress);
    }

    public String getIconPath() {
        return realmGet$iconPath();
    }

    public void setIconPath(String iconPath) {
        realmSet$iconPath(iconPath);
    }

    public Date getLastConnected() {
        return realmGet$lastConnected();
    }

    public void setLastConnected(Date lastConnected) {
        realmSet$lastConnected(lastConnected);
    }

    public String getIpAddressForVpn() {
        return realmGet$ipAddressForVpn();
    }

    public void setIpAddressForVpn(String ipAddressForVpn) {
        realmSet$ipAddressForVpn(ipAddressForVpn);
    }

    @Override
    public final String toString() {
        return realmGet$name();
    }

    /**
     * Full dump of the fields for logging; ipAddressForVpn is left out.
     */
    public String print() {
        return "com.zendavel.storage.database.tables.NasEntry{" +
                "associatedQid=" + realmGet$associatedQid() +
                ", countryCode='" + realmGet$countryCode() + '\'' +
                ", countryName='" + realmGet$countryName() + '\'' +
                ", iconPath='" + realmGet$iconPath() + '\'' +
                ", id=" + realmGet$id() +
                ", ipAddress='" + realmGet$ipAddress() + '\'' +
                ", lastConnected=" + realmGet$lastConnected() +
                ", latency=" + realmGet$latency() +
                ", latitude=" + realmGet$latitude() +
                ", longitude=" + realmGet$longitude() +
                ", name='" + realmGet$name() + '\'' +
                ", nasEntryType=" + realmGet$nasEntryType() +
                '}';
    }

    /**
     * From here on are the plain accessors. Because the public methods above always call these
     * rather than the fields, a proxy override applies to every read and write.
     */
    @Override
    public Qid realmGet$associatedQid() {
        return associatedQid;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public String realmGet$countryName() {
        return countryName;
    }

    @Override
    public String realmGet$iconPath() {
        return iconPath;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$ipAddress() {
        return ipAddress;
    }

    @Override
    public String realmGet$ipAddressForVpn() {
        return ipAddressForVpn;
    }

    @Override
    public Date realmGet$lastConnected() {
        return lastConnected;
    }

    @Override
    public int realmGet$latency() {
        return latency;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public NasProperties realmGet$nasEntryType() {
        return nasEntryType;
    }

    @Override
    public void realmSet$associatedQid(Qid associatedQid) {
        this.associatedQid = associatedQid;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$countryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public void realmSet$iconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$ipAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public void realmSet$ipAddressForVpn(String ipAddressForVpn) {
        this.ipAddressForVpn = ipAddressForVpn;
    }

    @Override
    public void realmSet$lastConnected(Date lastConnected) {
        this.lastConnected = lastConnected;
    }

    @Override
    public void realmSet$latency(int latency) {
        this.latency = latency;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nasEntryType(NasProperties nasEntryType) {
        this.nasEntryType = nasEntryType;
    }
}
