/*
 * Holds the inputs of a config check: the NAS connection info, the host address, the session id
 * and the multipart file part. All of them are set once in the constructor and read through
 * getters when the request builds the call.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_check;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.nas.ReqNasInfo;

import okhttp3.MultipartBody;

public class ReqConfigCheckOpenVpnModel {

    private ReqNasInfo mProtocolProperties;

    @SerializedName("ipaddress")
    private String mIpAddr;

    @SerializedName("sid")
    private String mSid;

    @SerializedName("file")
    private MultipartBody.Part mFile;

    public ReqConfigCheckOpenVpnModel(ReqNasInfo t_protocolProperties, String t_ipAddr,
            String t_sid,
            MultipartBody.Part t_file
    ) {
        mProtocolProperties = t_protocolProperties;
        mIpAddr = t_ipAddr;
        mSid = t_sid;
        mFile = t_file;
    }

    /**
     * This supplies both the URL scheme and the port of the check endpoint.
     */
    public ReqNasInfo getProtocolProperties() { return  mProtocolProperties;   }

    public String getAuthSid() { return mSid;}

    public String getIpAddr() {return mIpAddr;}

    public MultipartBody.Part getFile() {return mFile;}
}
