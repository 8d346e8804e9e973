/*
 * Carries the inputs for the server list call: NAS connection settings plus address, session id,
 * username and password. GetVyprVpnServersApiRequest reads these through the getters and places
 * them into the URL path and query.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqVyprVpnServersModel {
    /**
     * Has no SerializedName; only its protocol string and port are read, and they become the URL
     * scheme and port.
     */
    private ReqNasInfo mProtocolProperties;
    @SerializedName("ipaddress")
    private String mIpAddr;
    @SerializedName("sid")
    private String mSid;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("password")
    private String mPassword;

    public ReqVyprVpnServersModel(ReqNasInfo protocolProperties,
                                  String ipAddr,
                                  String sid,
                                  String username,
                                  String password) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mSid = sid;
        mUsername = username;
        mPassword = password;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }

    public String getAuthSid() {
        return mSid;
    }
    public String getIpAddr() {
        return mIpAddr;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * The only setter, so the session id can be replaced after construction while the other fields
     * stay fixed.
     */
    public void setSid(String mSid) {
        this.mSid = mSid;
    }
}
