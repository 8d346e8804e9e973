/*
 * Gson maps the data object of the config-check reply into this class. It holds whether the
 * configuration uses user credentials and compression, the server address, port and transport
 * protocol, and a nested object with the referenced file entries. Every field is a boxed type, so
 * any key missing from the JSON stays null.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResConfigCheckOpenVpnModelData {

    @SerializedName("auth_user_pass")
    @Expose
    private Boolean authUserPass;
    @SerializedName("compress")
    @Expose
    private Boolean compress;
    /**
     * The nested "files" object is mapped to ResConfigCheckOpenVpnModelDataFiles and is null when
     * the key is absent.
     */
    @SerializedName("files")
    @Expose
    private ResConfigCheckOpenVpnModelDataFiles mResConfigCheckOpenVpnModelDataFiles;
    /**
     * The port arrives here as a number, while the request classes pass the NAS port to Retrofit
     * as a String.
     */
    @SerializedName("port")
    @Expose
    private Integer port;
    @SerializedName("proto")
    @Expose
    private String proto;
    @SerializedName("server_ip")
    @Expose
    private String serverIp;

    public Boolean getAuthUserPass() {
        return authUserPass;
    }

    public void setAuthUserPass(Boolean authUserPass) {
        this.authUserPass = authUserPass;
    }

    public Boolean getCompress() {
        return compress;
    }

    public void setCompress(Boolean compress) {
        this.compress = compress;
    }

    public ResConfigCheckOpenVpnModelDataFiles getResConfigCheckOpenVpnModelDataFiles() {
        return mResConfigCheckOpenVpnModelDataFiles;
    }

    public void setResConfigCheckOpenVpnModelDataFiles(ResConfigCheckOpenVpnModelDataFiles t_ResConfigCheckOpenVpnModelDataFiles) {
        this.mResConfigCheckOpenVpnModelDataFiles = t_ResConfigCheckOpenVpnModelDataFiles;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getProto() {
        return proto;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
