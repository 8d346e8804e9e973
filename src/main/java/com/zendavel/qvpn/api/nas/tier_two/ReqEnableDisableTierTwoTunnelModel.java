/*
 * Holds the values for a request that enables or disables a tunnel entry: connection settings, NAS
 * address, session id, entry type and index, with Gson keys set by the annotations.
 */
package com.zendavel.qvpn.api.nas.tier_two;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqEnableDisableTierTwoTunnelModel {
    private ReqNasInfo mProtocolProperties;
    @SerializedName("ipaddress")
    private String mIpAddr;
    @SerializedName("sid")
    private String mSid;
    @SerializedName("index")
    private String mIndex;
    @SerializedName("type")
    private String mType;

    /**
     * Arguments come as type and then index, while the fields are stored the other way round;
     * swapping them at a call site compiles without error, since both are strings.
     */
    public ReqEnableDisableTierTwoTunnelModel(ReqNasInfo protocolProperties, String ipAddr, String sid, String type, String index) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mSid = sid;
        mIndex = index;
        mType = type;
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

    public String getType() {
        return mType;
    }

    public String getIndex() {
        return mIndex;
    }
}
