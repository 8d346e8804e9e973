/*
 * Holds the inputs for a batch of ping calls: NAS connection settings, address, session id, and
 * the servers whose host names are sent, one per call.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.ping;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;

import java.util.List;

public class ReqVyprVpnPingModel {
    private ReqNasInfo mProtocolProperties;
    @SerializedName("ipaddress")
    private String mIpAddr;
    @SerializedName("sid")
    private String mSid;
    @SerializedName("host")
    private List<Server> ipAddrs;

    /**
     * The session id comes before the address here, unlike ReqVyprVpnServersModel, so callers must
     * pass them in this order.
     */
    public ReqVyprVpnPingModel(ReqNasInfo protocolProperties,
                               String sid,
                               String ipAddr,
                               List<Server> ipAddr1) {
        mProtocolProperties = protocolProperties;
        mSid = sid;
        mIpAddr = ipAddr;
        this.ipAddrs = ipAddr1;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }

    public String getSid() {
        return mSid;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public List<Server> getIpAddrs() {
        return ipAddrs;
    }
}
