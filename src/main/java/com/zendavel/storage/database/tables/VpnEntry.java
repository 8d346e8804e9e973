/*
 * Realm-persisted record of one stored NAS entry: its id, name, addresses, country and
 * coordinates, latency, last connection date, and links to a Qid, NasProperties and HubProperties.
 * Besides plain accessors it fulfils NasMinimalInfoProvider, taking the protocol and the SSL and
 * remember-password flags from the linked NasProperties and the port from PortHelper. ColumnNames
 * supplies the field names that Realm queries use. toString yields only the name, while print
 * dumps most fields for debugging.
 */
package com.zendavel.storage.database.tables;

import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;
import com.zendavel.storage.database.utils.PortHelper;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class VpnEntry extends RealmObject
        implements NasMinimalInfoProvider {
    /**
     * Latency each new VpnEntry starts with, assigned in the constructor.
     */
    @Ignore public static final int DEFAULT_LATENCY = 0;

    /**
     * Primary key, so Realm holds at most one stored object per id value.
     */
    @PrimaryKey private int id;
    private Qid associatedQid;
    /**
     * Realm rejects null in the three Required fields, so name, ipAddress and lastConnected must
     * all be set before the object is saved.
     */
    @Required private String name;
    @Required private String ipAddress;
    @Required private Date lastConnected;
    private String iconPath;
    private int latency;
    /**
     * Connection settings read by getProtocolAsString, getSSLCertificatePassed and
     * getDoRememberPassword.
     */
    private NasProperties nasEntryType;
    private HubProperties hubProperties;
    private String ipAddressForVpn;
    private String countryName;
    private String countryCode;
    private double latitude;
    private double longitude;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Only latency gets an explicit default here; every other field keeps its Java default until a
     * setter runs.
     */
    public VpnEntry() {
        this.latency = DEFAULT_LATENCY;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }


    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public NasProperties getNasEntryType() {
        return nasEntryType;
    }

    public void setNasEntryType(NasProperties nasEntryType) {
        this.nasEntryType = nasEntryType;
    }

    public Qid getAssociatedQid() {
        return associatedQid;
    }

    public void setAssociatedQid(Qid associatedQid) {
        this.associatedQid = associatedQid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Chooses the scheme from the linked NasProperties: "https" when isUseSSL is true, "http" when
     * it is false, and null when no NasProperties is linked.
     */
    @Override
    public String getProtocolAsString() {
        if (nasEntryType == null) {
            return null;
        } else if(nasEntryType.isUseSSL()) {
            return "https";
        } else {
            return "http";
        }
    }

    /**
     * Delegates to PortHelper with this whole entry, so the port rule lives there rather than in
     * any stored field.
     */
    @Override
    public String getPort() {
        return PortHelper.getPortForNas(this);
    }

    /**
     * Unlike getProtocolAsString, this and getDoRememberPassword read nasEntryType without a null
     * check, so a NasProperties must be linked before either is called.
     */
    @Override
    public boolean getSSLCertificatePassed() {
        return this.nasEntryType.isSSLCertificatePassed();
    }

    @Override
    public boolean getDoRememberPassword() {
        return this.nasEntryType.isRememberMe();
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public Date getLastConnected() {
        return this.lastConnected;
    }

    public void setLastConnected(Date lastConnected) {
        this.lastConnected = lastConnected;
    }

    public String getIpAddressForVpn() {
        return ipAddressForVpn;
    }

    public void setIpAddressForVpn(String ipAddressForVpn) {
        this.ipAddressForVpn = ipAddressForVpn;
    }

    public HubProperties getHubProperties() {
        return hubProperties;
    }

    public void setHubProperties(HubProperties hubProperties) {
        this.hubProperties = hubProperties;
    }

    /**
     * Returns only the name, for display; print gives the fuller field dump.
     */
    @Override
    public final String toString() {
        return name;
    }

    /**
     * Builds a debug string of most fields, with the linked Qid, NasProperties and HubProperties
     * shown through their own toString.
     */
    public String print() {
        final StringBuilder sb = new StringBuilder("com.zendavel.storage.database.tables.NasEntry{");
        sb.append("associatedQid=").append(associatedQid);
        sb.append(", countryCode='").append(countryCode).append('\'');
        sb.append(", countryName='").append(countryName).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
        sb.append(", id=").append(id);
        sb.append(", ipAddress='").append(ipAddress).append('\'');
        sb.append(", lastConnected=").append(lastConnected);
        sb.append(", latency=").append(latency);
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", name='").append(name).append('\'');
        sb.append(", nasEntryType=").append(nasEntryType);
        sb.append(", hubProperties=").append(hubProperties);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Field names for Realm queries and sorts, such as LAST_CONNECTED for ordering by last
     * connection; each string must match its field, so rename both together.
     */
    public static final class ColumnNames {
        public static final String COUNTRY_LATITUDE = "latitude";
        public static final String COUNTRY_LONGITUDE = "longitude";
        public static final String ID = "id";
        public static final String ASSOCIATED_QID = "associatedQid";
        public static final String NAME = "name";
        public static final String IP_ADDRESS = "ipAddress";
        public static final String LAST_CONNECTED = "lastConnected";
        public static final String ICON_PATH = "iconPath";
        public static final String LATENCY = "latency";
        public static final String NAS_ENTRY_TYPE = "nasEntryType";
        public static final String HUB_PROPERTIES = "hubProperties";
        public static final String COUNTRY_NAME = "countryName";
        public static final String COUNTRY_CODE = "countryCode";
    }
}
