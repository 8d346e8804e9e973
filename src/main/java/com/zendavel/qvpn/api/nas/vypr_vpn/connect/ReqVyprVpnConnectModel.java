/*
 * Holds NAS protocol properties, address, session id, type and index as plain values read through
 * getters. It has the same shape as the remove-tunnel request model, but exposes the session id as
 * getSid rather than getAuthSid.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.connect;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqVyprVpnConnectModel {


    /**
     * Unlike the other fields it carries no serialized name, and it supplies both protocol and
     * port.
     */
    private ReqNasInfo mProtocolProperties;
    @SerializedName("ipaddress")
    private String mIpAddr;
    @SerializedName("sid")
    private String mSid;
    @SerializedName("type")
    private String mType;
    @SerializedName("index")
    private String mIndex;

    public ReqVyprVpnConnectModel(ReqNasInfo protocolProperties, String ipAddr, String sid, String type, String index) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mSid = sid;
        mType = type;
        mIndex = index;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public String getSid() {
        return mSid;
    }

    public String getType() {
        return mType;
    }

    public String getIndex() {
        return mIndex;
    }
}
