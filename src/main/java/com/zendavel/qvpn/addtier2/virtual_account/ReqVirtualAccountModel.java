/*
 * Holds the inputs for the temporary account request: NAS protocol and port settings, the NAS
 * address, a session id, a NAT name, and the device name and MAC address.
 * GetVirtualAccountApiRequest reads each value through its getter and passes it as a separate path
 * or query parameter. The Gson names on the fields match those query names. The protocol
 * properties have no serialized name and no setter, so they are fixed when the object is
 * constructed.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqVirtualAccountModel {

    /**
     * Supplies both the protocol string and the port placed in the request URL.
     */
    private ReqNasInfo mProtocolProperties;
    @SerializedName("ipaddress")
    private String mIpAddr;
    @SerializedName("sid")
    private String mSid;
    @SerializedName("nat")
    private String mNatName;
    @SerializedName("device")
    private String deviceName;
    @SerializedName("mac")
    private String macAddress;

    public ReqVirtualAccountModel(ReqNasInfo protocolProperties, String ipAddr, String sid, String
                           natName, String
                                   deviceName, String macAddress) {
        this.mProtocolProperties = protocolProperties;
        this.mIpAddr = ipAddr;
        this.mSid = sid;
        this.mNatName = natName;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
    }

    public String getmSid() {
        return mSid;
    }

    public void setmSid(String mSid) {
        this.mSid = mSid;
    }

    public String getmNatName() {
        return mNatName;
    }

    public void setmNatName(String mNatName) {
        this.mNatName = mNatName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getmIpAddr() {
        return mIpAddr;
    }

    public void setmIpAddr(String mIpAddr) {
        this.mIpAddr = mIpAddr;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }
}
