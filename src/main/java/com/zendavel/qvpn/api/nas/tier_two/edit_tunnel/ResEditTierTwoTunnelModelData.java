/*
 * Maps one tunnel record from a NAS JSON response through Gson field names, covering its settings,
 * state, addresses and traffic totals. Fields are only read through getters, and two kinds adjust
 * the value on the way out: the profile name is decoded with ProfileEncoder, and the rx and tx
 * totals are capped to int. A field missing from the JSON keeps its Java default of 0, false or
 * null.
 */
package com.zendavel.qvpn.api.nas.tier_two.edit_tunnel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;

public class ResEditTierTwoTunnelModelData
{
    @Expose
    @SerializedName(value = "auth")
    private int auth;
    @Expose
    @SerializedName(value = "country_code")
    private String countryCode;
    @Expose
    @SerializedName(value = "custom_mask")
    private boolean customMask;
    @Expose
    @SerializedName(value = "enable")
    private boolean enable;
    @Expose
    @SerializedName(value = "enc")
    private int enc;
    @Expose
    @SerializedName(value = "gateway")
    private boolean gateway;
    @Expose
    @SerializedName(value = "index")
    private int index;
    @Expose
    @SerializedName(value = "last_error")
    private int lastError;
    @Expose
    @SerializedName(value = "local_ip")
    private String localIp;
    @Expose
    @SerializedName(value = "mask")
    private int mask;
    @Expose
    @SerializedName(value = "metadata")
    private String metadata;
    @Expose
    @SerializedName(value = "pass")
    private String pass;
    /**
     * Holds the name in the form it was received; read it through getProfile.
     */
    @Expose
    @SerializedName(value = "profile")
    private String profile;
    @Expose
    @SerializedName(value = "real_ip")
    private String realIp;
    @Expose
    @SerializedName(value = "reconnect")
    private boolean reconnect;
    @Expose
    @SerializedName(value = "remote_ip")
    private String remoteIp;
    /**
     * Stored as long, so a tunnel past 2 GiB still parses; the getter caps it at the int range.
     */
    @Expose
    @SerializedName(value = "rx_total")
    private long rxTotal;
    @Expose
    @SerializedName(value = "server_ip")
    private String serverIp;
    @Expose
    @SerializedName(value = "share")
    private boolean share;
    @Expose
    @SerializedName(value = "status")
    private int status;
    /**
     * Kept as long for the same reason as rxTotal.
     */
    @Expose
    @SerializedName(value = "tx_total")
    private long txTotal;
    @Expose
    @SerializedName(value = "type")
    private int type;
    @Expose
    @SerializedName(value = "uptime")
    private int uptime;
    @Expose
    @SerializedName(value = "user")
    private String user;
    @Expose
    @SerializedName(value = "vendor")
    private String vendor;

    public int getAuth()
    {
        return auth;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public boolean isCustomMask()
    {
        return customMask;
    }

    public boolean isEnable()
    {
        return enable;
    }

    public int getEnc()
    {
        return enc;
    }

    public boolean isGateway()
    {
        return gateway;
    }

    public int getIndex()
    {
        return index;
    }

    public int getLastError()
    {
        return lastError;
    }

    public String getLocalIp()
    {
        return localIp;
    }

    public int getMask()
    {
        return mask;
    }

    public String getMetadata()
    {
        return metadata;
    }

    public String getPass()
    {
        return pass;
    }

    /**
     * Applies ProfileEncoder's decoding on each call. The add and edit requests encode the name
     * they send with the same class.
     */
    public String getProfile()
    {
        return ProfileEncoder.decodeProfileName(profile);
    }

    public String getRealIp()
    {
        return realIp;
    }

    public boolean isReconnect()
    {
        return reconnect;
    }

    public String getRemoteIp()
    {
        return remoteIp;
    }

    /**
     * Example: an rx_total of 3000000000 is above Integer.MAX_VALUE, so Math.min yields 2147483647
     * before the cast. Values within range, including negatives, are returned unchanged.
     */
    public int getRxTotal()
    {
        return (int) Math.min(rxTotal, Integer.MAX_VALUE);
    }

    public String getServerIp()
    {
        return serverIp;
    }

    public boolean isShare()
    {
        return share;
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * Capped the same way as getRxTotal, so any total of 2147483647 or more reads as 2147483647.
     */
    public int getTxTotal()
    {
        return (int) Math.min(txTotal, Integer.MAX_VALUE);
    }

    public int getType()
    {
        return type;
    }

    public int getUptime()
    {
        return uptime;
    }

    public String getUser()
    {
        return user;
    }

    public String getVendor()
    {
        return vendor;
    }
}
