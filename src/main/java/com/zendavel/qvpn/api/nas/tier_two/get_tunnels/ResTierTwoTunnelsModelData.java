/*
 * Describes one tunnel entry in the tier-two tunnel list response, filled by Gson from the JSON
 * keys named in the annotations. Most getters return the stored field as it is. getProfile runs
 * the raw value through ProfileEncoder, and the two traffic totals are stored as long but handed
 * out as capped int values. There are no setters, so the fields are only set when the JSON is
 * read.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_tunnels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;

public class ResTierTwoTunnelsModelData {

    @SerializedName("local_ip")
    @Expose
    private String localIp;
    @SerializedName("mask")
    @Expose
    private int mask;
    @SerializedName("remote_ip")
    @Expose
    private String remoteIp;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("index")
    @Expose
    private int index;
    @SerializedName("reconnect")
    @Expose
    private boolean reconnect;
    @SerializedName("pass")
    @Expose
    private String pass;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("auth")
    @Expose
    private int auth;
    @SerializedName("custom_mask")
    @Expose
    private boolean customMask;
    @SerializedName("real_ip")
    @Expose
    private String realIp;
    /**
     * Holds the encoded profile exactly as received; only getProfile decodes it.
     */
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    /**
     * Kept as long so counts beyond the int range parse without error; the getter narrows them.
     */
    @SerializedName("rx_total")
    @Expose
    private long rxTotal;
    @SerializedName("last_error")
    @Expose
    private int lastError;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("uptime")
    @Expose
    private int uptime;
    @SerializedName("enc")
    @Expose
    private int enc;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("psk")
    @Expose
    private String psk;
    @SerializedName("metadata")
    @Expose
    private String metadata;
    @SerializedName("share")
    @Expose
    private boolean share;
    /**
     * The JSON key is port but the field is vpnPort, and it is a String, unlike the int fields
     * around it.
     */
    @SerializedName("port")
    @Expose
    private String vpnPort;
    /**
     * Stored as a long like rxTotal, and narrowed by getTxTotal.
     */
    @SerializedName("tx_total")
    @Expose
    private long txTotal;
    @SerializedName("enable")
    @Expose
    private boolean enable;
    @SerializedName("server_ip")
    @Expose
    private String serverIp;
    @SerializedName("gateway")
    @Expose
    private boolean gateway;

    /**
     * @return The auth
     */
    public int getAuth() {
        return auth;
    }

    /**
     * @return The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @return The customMask
     */
    public boolean getCustomMask() {
        return customMask;
    }

    /**
     * @return The enable
     */
    public boolean getEnable() {
        return enable;
    }

    /**
     * @return The enc
     */
    public int getEnc() {
        return enc;
    }

    /**
     * @return The gateway
     */
    public boolean getGateway() {
        return gateway;
    }

    /**
     * @return The index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return The lastError
     */
    public int getLastError() {
        return lastError;
    }

    /**
     * @return The localIp
     */
    public String getLocalIp() {
        return localIp;
    }

    /**
     * @return The mask
     */
    public int getMask() {
        return mask;
    }

    /**
     * @return The metadata
     */
    public String getMetadata() {
        return metadata;
    }

    /**
     * @return The pass
     */
    public String getPass() {
        return pass;
    }

    /**
     * @return The profile
     */
    public String getProfile() {
        // Returns the decoded form, not the raw JSON text, so the stored value cannot be reached
        // through this class.
        return ProfileEncoder.decodeProfileName(profile);
    }

    /**
     * @return The realIp
     */
    public String getRealIp() {
        return realIp;
    }

    /**
     * @return The reconnect
     */
    public boolean getReconnect() {
        return reconnect;
    }

    /**
     * @return The remoteIp
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * @return The rxTotal
     */
    public int getRxTotal() {
        // Math.min caps only the top before the cast: rxTotal 3000000000 becomes 2147483647 and
        // 500 stays 500, so a large total reads as Integer.MAX_VALUE instead of wrapping to a
        // negative number.
        return (int) Math.min(rxTotal, Integer.MAX_VALUE);
    }

    /**
     * @return The serverIp
     */
    public String getServerIp() {
        return serverIp;
    }

    /**
     * @return The share
     */
    public boolean getShare() {
        return share;
    }

    /**
     * @return The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return The txTotal
     */
    public int getTxTotal() {
        // Capped the same way as getRxTotal, so 5000000000 becomes 2147483647.
        return (int) Math.min(txTotal, Integer.MAX_VALUE);
    }

    /**
     * @return The type
     */
    public int getType() {
        return type;
    }

    /**
     * @return The uptime
     */
    public int getUptime() {
        return uptime;
    }

    /**
     * @return The user
     */
    public String getUser() {
        return user;
    }

    /**
     * @return The vendor
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * @return The psk
     */
    public String getPsk() {
        return psk;
    }

    /**
     * @return The vpnPort
     */
    public String getVpnPort() {
        // Returned unparsed, so a caller that needs a number must convert it.
        return vpnPort;
    }
}
