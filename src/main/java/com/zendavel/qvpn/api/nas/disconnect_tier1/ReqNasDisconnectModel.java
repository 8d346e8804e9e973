/*
 * Holds the inputs for one logout call: NAS address, session id, logout flag and the ReqNasInfo
 * that supplies protocol and port. Fields are set only by the constructors and have no setters, so
 * a model does not change once built.
 */
package com.zendavel.qvpn.api.nas.disconnect_tier1;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqNasDisconnectModel {

    @SerializedName("ipaddress")
    private String mIpAddr;

    @SerializedName("sid")
    private String mAuthSid;

    @SerializedName("logout")
    private int mLogout;

    /**
     * Has no SerializedName; NasDisconnectApiRequest reads protocol and port from it to fill the
     * URL template.
     */
    private ReqNasInfo mProtocolProperties;

    public String getIpAddr() {
        return mIpAddr;
    }

    public String getAuthSid() {
        return mAuthSid;
    }

    public int getLogout() {
        return mLogout;
    }

    public ReqNasDisconnectModel(ReqNasInfo protocolProperties, String ipAddr, String authSid, int logout) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mAuthSid = authSid;
        mLogout = logout;
    }

    /**
     * Same as the four-argument constructor called with logout set to 1.
     */
    public ReqNasDisconnectModel(ReqNasInfo protocolProperties, String ipAddr, String authSid) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mAuthSid = authSid;
        mLogout = 1;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }
}
