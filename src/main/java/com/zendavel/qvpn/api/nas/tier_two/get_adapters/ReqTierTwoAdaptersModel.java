/*
 * Holds the address, sid and protocol settings for the adapter list request, plus a flag that
 * starts false and is changed through setApiV3.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqTierTwoAdaptersModel {
    /**
     * Gson uses the names ipaddress and sid for these fields instead of the field names.
     */
    @SerializedName("ipaddress")
    private String mIpAddr;

    @SerializedName("sid")
    private String mSid;

    private ReqNasInfo mProtocolProperties;

    /**
     * Package-private with no getter here, so only code in this package reads it.
     */
    Boolean isApiV3 = false;

    public ReqTierTwoAdaptersModel(ReqNasInfo protocolProperties, String ipAddr, String sid)
    {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mSid = sid;
    }

    public void setApiV3(Boolean b)
    {
        isApiV3 = b;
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
