/*
 * Gson model of one tunnel entry returned after an enable or disable request, holding its
 * settings, addresses, credentials, status and traffic counters. All fields are boxed, so any key
 * absent from the reply reads as null. Most getters return the fields as stored; getProfile
 * decodes the percent-encoded profile name, and the traffic getters narrow their counters to int.
 */
package com.zendavel.qvpn.api.nas.tier_two;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResEnableDisableTierTwoTunnelModelData {


    @SerializedName("auth")
    @Expose
    private Integer auth;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("custom_mask")
    @Expose
    private Boolean customMask;
    @SerializedName("enable")
    @Expose
    private Boolean enable;
    @SerializedName("enc")
    @Expose
    private Integer enc;
    @SerializedName("gateway")
    @Expose
    private Boolean gateway;
    @SerializedName("index")
    @Expose
    private Integer index;
    @SerializedName("last_error")
    @Expose
    private Integer lastError;
    @SerializedName("local_ip")
    @Expose
    private String localIp;
    @SerializedName("mask")
    @Expose
    private Integer mask;
    @SerializedName("metadata")
    @Expose
    private String metadata;
    @SerializedName("pass")
    @Expose
    private String pass;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("real_ip")
    @Expose
    private String realIp;
    @SerializedName("reconnect")
    @Expose
    private Boolean reconnect;
    @SerializedName("remote_ip")
    @Expose
    private String remoteIp;
    /**
     * Traffic totals are read as Long so that large counters parse without overflow; the getters
     * cap them.
     */
    @SerializedName("rx_total")
    @Expose
    private Long rxTotal;
    @SerializedName("server_ip")
    @Expose
    private String serverIp;
    @SerializedName("share")
    @Expose
    private Boolean share;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("tx_total")
    @Expose
    private Long txTotal;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("uptime")
    @Expose
    private Integer uptime;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("vendor")
    @Expose
    private String vendor;
    @SerializedName("psk")
    @Expose
    private String psk;

    public Integer getAuth() {
        return auth;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean getCustomMask() {
        return customMask;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Integer getEnc() {
        return enc;
    }

    public Boolean getGateway() {
        return gateway;
    }

    public Integer getIndex() {
        return index;
    }

    public Integer getLastError() {
        return lastError;
    }

    public String getLocalIp() {
        return localIp;
    }

    public Integer getMask() {
        return mask;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Decodes the percent-encoded name from the reply; for example, a stored Office%20VPN reads
     * back as Office VPN.
     */
    public String getProfile() {
        return  ProfileEncoder.decodeProfileName(profile);
    }

    public String getRealIp() {
        return realIp;
    }

    public Boolean getReconnect() {
        return reconnect;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * Clamps to Integer.MAX_VALUE before casting so counters above the int range do not wrap; for
     * example, 3000000000 becomes 2147483647, while null stays null.
     */
    public Integer getRxTotal() {
        return rxTotal == null ? null : (int) Math.min(rxTotal, Integer.MAX_VALUE);
    }

    public String getServerIp() {
        return serverIp;
    }

    public Boolean getShare() {
        return share;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Same clamping as getRxTotal: values up to 2147483647 pass unchanged, and larger ones return
     * that maximum.
     */
    public Integer getTxTotal() {
        return txTotal == null ? null : (int) Math.min(txTotal, Integer.MAX_VALUE);
    }

    public Integer getType() {
        return type;
    }

    public Integer getUptime() {
        return uptime;
    }

    public String getUser() {
        return user;
    }

    public String getVendor() {
        return vendor;
    }

    public String getPsk() {
        return psk;
    }
}
