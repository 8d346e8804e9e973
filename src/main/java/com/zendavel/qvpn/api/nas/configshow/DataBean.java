/*
 * Gson model of one VPN configuration and status entry as the NAS returns it. Fields are filled
 * only by deserialization, since there are no setters, and a key missing from the reply leaves its
 * field at 0, false or null. The m-prefixed settings and psk have public getters, while the status
 * fields have package-private ones. Two getters do more than return the field: getProfile decodes
 * the stored name through ProfileEncoder, and the traffic getters cap the long counters at the int
 * range.
 */
package com.zendavel.qvpn.api.nas.configshow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;

public class DataBean {
    @SerializedName("compress")
    private boolean mCompress;
    @SerializedName("download")
    private int mDownload;
    @SerializedName("enable")
    private boolean mEnable;
    @SerializedName("enable_dns")
    private boolean mEnableDns;
    @SerializedName("enc")
    private int mEnc;
    @SerializedName("gateway")
    private boolean mGateway;
    @SerializedName("ip_pool")
    private String mIpPool;
    @SerializedName("manual_dns")
    private String mManualDns;
    @SerializedName("maximum")
    private int mMaximum;
    @SerializedName("out_eif")
    private String mOutEif;
    @SerializedName("port")
    private int mPort;
    @SerializedName("proto")
    private String mProto;
    @SerializedName("type")
    private int mType;
    @Expose
    @SerializedName("psk")
    private String psk;


    public boolean isCompress() {
        return mCompress;
    }

    public int getDownload() {
        return mDownload;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isEnableDns() {
        return mEnableDns;
    }

    public int getEnc() {
        return mEnc;
    }

    public boolean isGateway() {
        return mGateway;
    }

    public String getIpPool() {
        return mIpPool;
    }

    public String getManualDns() {
        return mManualDns;
    }

    public int getMaximum() {
        return mMaximum;
    }

    public String getOutEif() {
        return mOutEif;
    }

    public int getPort() {
        return mPort;
    }

    public String getProto() {
        return mProto;
    }

    public int getType() {
        return mType;
    }

    @Expose
    @SerializedName("auth")
    private int auth;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("custom_mask")
    private boolean customMask;
    @Expose
    @SerializedName("last_error")
    private int lastError;
    @Expose
    @SerializedName("local_ip")
    private String localIp;
    @Expose
    @SerializedName("mask")
    private int mask;
    @Expose
    @SerializedName("metadata")
    private String metadata;
    @Expose
    @SerializedName("pass")
    private String pass;
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("real_ip")
    private String realIp;
    @Expose
    @SerializedName("reconnect")
    private boolean reconnect;
    @Expose
    @SerializedName("remote_ip")
    private String remoteIp;
    /**
     * Stored as long, so a tunnel past 2 GiB still parses; the getter caps it at the int range.
     */
    @Expose
    @SerializedName("rx_total")
    private long rxTotal;
    @Expose
    @SerializedName("server_ip")
    private String serverIp;
    @Expose
    @SerializedName("share")
    private boolean share;
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * Stored as long, as rxTotal is.
     */
    @Expose
    @SerializedName("tx_total")
    private long txTotal;
    @Expose
    @SerializedName("uptime")
    private int uptime;
    @Expose
    @SerializedName("user")
    private String user;
    @Expose
    @SerializedName("vendor")
    private String vendor;

    /**
     * Package-private, like every getter from here through getVendor, so only classes in this
     * package can read the status fields.
     */
    int getAuth() {
        return auth;
    }

    String getCountryCode() {
        return countryCode;
    }

    boolean isCustomMask() {
        return customMask;
    }

    int getLastError() {
        return lastError;
    }

    String getLocalIp() {
        return localIp;
    }

    int getMask() {
        return mask;
    }

    String getMetadata() {
        return metadata;
    }

    String getPass() {
        return pass;
    }

    /**
     * Returns the decoded name, not the raw profile string; the decoding rules are in
     * ProfileEncoder, and a null profile is handed to it as is.
     */
    String getProfile() {
        return ProfileEncoder.decodeProfileName(profile);
    }

    String getRealIp() {
        return realIp;
    }

    boolean isReconnect() {
        return reconnect;
    }

    String getRemoteIp() {
        return remoteIp;
    }

    /**
     * Clamps only the upper end: 3,000,000,000 becomes 2,147,483,647 and 1,500 stays 1,500, while
     * a negative count passes through unchanged because Math.min never raises a value.
     */
    int getRxTotal() {
        return (int) Math.min(rxTotal, Integer.MAX_VALUE);
    }

    String getServerIp() {
        return serverIp;
    }

    boolean isShare() {
        return share;
    }

    int getStatus() {
        return status;
    }

    /**
     * Same clamp as getRxTotal; any count up to 2,147,483,647 comes back exactly.
     */
    int getTxTotal() {
        return (int) Math.min(txTotal, Integer.MAX_VALUE);
    }

    int getUptime() {
        return uptime;
    }

    String getUser() {
        return user;
    }

    String getVendor() {
        return vendor;
    }

    public String getPsk() {
        return psk;
    }
}
