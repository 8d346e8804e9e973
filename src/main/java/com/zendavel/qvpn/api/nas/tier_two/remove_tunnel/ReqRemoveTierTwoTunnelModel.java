/*
 * Holds the inputs for removing a tunnel: the NAS protocol properties, the address and the session
 * id, plus type and index, which are sent as query values. RemoveTierTwoTunnelApiRequest reads
 * them through the getters.
 */
package com.zendavel.qvpn.api.nas.tier_two.remove_tunnel;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqRemoveTierTwoTunnelModel {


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
     * Takes type before index; both are kept as strings and passed to the query unchanged.
     */
    public ReqRemoveTierTwoTunnelModel(ReqNasInfo protocolProperties, String ipAddr, String sid, String type, String index) {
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
