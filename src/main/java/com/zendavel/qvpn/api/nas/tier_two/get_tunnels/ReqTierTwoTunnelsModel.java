/*
 * Holds the inputs for the tunnel-list call; GetTierTwoTunnelsApiRequest reads them through the
 * getters and places them into the URL path and the sid query.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_tunnels;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqTierTwoTunnelsModel {


    /**
     * Supplies both the scheme and the port for the URL, and carries no serialized name.
     */
    private ReqNasInfo mProtocolProperties;
    @SerializedName("ipaddress")
    private String mIpAddr;
    @SerializedName("sid")
    private String mSid;

    public ReqTierTwoTunnelsModel(ReqNasInfo protocolProperties, String ipAddr, String sid) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mSid = sid;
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
}
