/*
 * Gson maps the data object returned after an import into this class, describing the created
 * profile: its settings, server and local addresses, connection state and traffic counters. All
 * fields are boxed, so keys absent from the JSON read back as null, and the class has no setters.
 * Each getter returns its field unchanged except getProfile, which decodes the stored name with
 * ProfileEncoder, reversing the encoding the import request applied.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_import;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;

public class ResConfigImportOpenVpnModelData {

    @SerializedName("auth_user_pass")
    @Expose
    private Boolean authUserPass;
    @SerializedName("compress")
    @Expose
    private Boolean compress;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("custom_mask")
    @Expose
    private Boolean customMask;
    @SerializedName("enable")
    @Expose
    private Boolean enable;
    /**
     * enc, status, type and lastError are kept as raw Integer codes, and this class does not
     * interpret them.
     */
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
    /**
     * The mask arrives here as an Integer while the request sends it as a String; custom_mask is a
     * separate Boolean flag.
     */
    @SerializedName("mask")
    @Expose
    private Integer mask;
    @SerializedName("pass")
    @Expose
    private String pass;
    @SerializedName("port")
    @Expose
    private Integer port;
    /**
     * This holds the profile name still in its encoded form as received, so read it through
     * getProfile rather than using the field directly.
     */
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("proto")
    @Expose
    private String proto;
    @SerializedName("real_ip")
    @Expose
    private String realIp;
    @SerializedName("reconnect")
    @Expose
    private Boolean reconnect;
    /**
     * rx, tx and uptime are 32-bit Integers, and a JSON number outside the int range makes Gson
     * throw while parsing the reply.
     */
    @SerializedName("rx")
    @Expose
    private Integer rx;
    @SerializedName("server_ip")
    @Expose
    private String serverIp;
    @SerializedName("share")
    @Expose
    private Boolean share;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("tx")
    @Expose
    private Integer tx;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("uptime")
    @Expose
    private Integer uptime;
    @SerializedName("user")
    @Expose
    private String user;

    /**
     * metadata comes back as an opaque String, matching the String the import request sends.
     */
    @SerializedName("metadata")
    @Expose
    private String metadata;

    @SerializedName("vendor")
    @Expose
    private String vendor;

    public Boolean getAuthUserPass() {
        return authUserPass;
    }

    public Boolean getCompress() {
        return compress;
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

    public String getPass() {
        return pass;
    }

    public Integer getPort() {
        return port;
    }

    /**
     * This decodes on every call instead of caching, so the field always keeps the form the NAS
     * sent.
     */
    public String getProfile() { return ProfileEncoder.decodeProfileName(profile); }

    public String getProto() {
        return proto;
    }

    public String getRealIp() {
        return realIp;
    }

    public Boolean getReconnect() {
        return reconnect;
    }

    public Integer getRx() {
        return rx;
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

    public Integer getTx() {
        return tx;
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

    public String getMetadata() {return metadata;}

    public String getVendor() {return vendor;}

}
