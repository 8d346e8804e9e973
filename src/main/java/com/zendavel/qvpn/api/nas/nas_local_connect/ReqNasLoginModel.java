/*
 * Holds the inputs for one login: NAS address, user name, password and the ReqNasInfo supplying
 * protocol and port. Values are fixed at construction. NasLoginApiRequest sends the user and
 * password as the user and pwd query parameters.
 */
package com.zendavel.qvpn.api.nas.nas_local_connect;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqNasLoginModel {

    @SerializedName("user")
    private String mUser;

    @SerializedName("pwd")
    private String mPassword;

    @SerializedName("ipaddress")
    private String mIpAddr;

    private ReqNasInfo mProtocolProperties;

    /**
     * After the properties come three Strings in the order address, user, password; swapping them
     * compiles but sends wrong values.
     */
    public ReqNasLoginModel(ReqNasInfo protocolProperties, String ipAddr, String user, String password) {
        mProtocolProperties = protocolProperties;
        mIpAddr = ipAddr;
        mUser = user;
        mPassword = password;
    }

    public String getUser() {
        return mUser;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public ReqNasInfo getProtocolProperties() {
        return mProtocolProperties;
    }
}
