/*
 * Carries the inputs for one DNS check: NAS address, session id, host name to check, and the
 * ReqNasInfo supplying protocol and port. Values are fixed at construction.
 */
package com.zendavel.qvpn.api.nas.dns_validation;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqDnsValidationModel {

    @SerializedName("ipaddress")
    private String mIpAddr;

    @SerializedName("host")
    private String mHostAddress;

    private ReqNasInfo mProtocolProperties;

    @SerializedName("sid")
    private String mSid;

    /**
     * The order is address, properties, sid, host; swapping sid and host still compiles but sends
     * each value under the other's query name.
     */
    public ReqDnsValidationModel(String ipAddr, ReqNasInfo protocolProperties, String sid, String hostAddress) {
        mIpAddr = ipAddr;
        mProtocolProperties = protocolProperties;
        mSid = sid;
        mHostAddress = hostAddress;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }

    public String getSid() {
        return mSid;
    }

    public String getHostAddress() {
        return mHostAddress;
    }
}
