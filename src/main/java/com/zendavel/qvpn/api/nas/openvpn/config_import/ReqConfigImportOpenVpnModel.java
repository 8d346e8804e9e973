/*
 * Holds the inputs for importing an OpenVPN configuration as a NAS profile: the connection info,
 * address, session id, multipart file and profile settings. Each setting is stored as a String
 * exactly as given and read back through getters, which the import request turns into query
 * parameters.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_import;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

import okhttp3.MultipartBody;

public class ReqConfigImportOpenVpnModel {

    private ReqNasInfo mProtocolProperties;

    /**
     * Settings such as share and reconnect are kept as Strings here, even though the reply reports
     * them as Booleans, so the caller decides their textual form.
     */
    private String mType;
    private String mName;
    private String mUser;
    private String mPass;
    private String mShare;
    private String mReconnect;
    private String mGateway;
    private String mMask;
    private String mSid;

    private String mIpAddr;

    private MultipartBody.Part mFile;

    private String mMetadata;

    /**
     * The constructor order differs from the interface: sid comes after mask here but before name
     * there. Pass arguments by this signature.
     */
    public ReqConfigImportOpenVpnModel(ReqNasInfo t_protocolProperties,
            String t_type,
            String t_name,
            String t_user,
            String t_pass,
            String t_share,
            String t_reconnect,
            String t_gateway,
            String t_mask,
            String t_sid,
            String t_ipAddr,
            MultipartBody.Part t_file,
            String t_metadata
    ) {
        mProtocolProperties = t_protocolProperties;
        mType = t_type;
        mName = t_name;
        mUser = t_user;
        mPass = t_pass;
        mShare = t_share;
        mReconnect = t_reconnect;
        mGateway = t_gateway;
        mMask =  t_mask;
        mSid = t_sid;
        mIpAddr = t_ipAddr;
        mFile = t_file;
        mMetadata = t_metadata;
    }

    public ReqNasInfo getProtocolProperties() { return  mProtocolProperties;   }
    public String getType() {return mType;}
    public String getName() {return mName;}
    public String getUser() {return mUser;}
    public String getPass() {return mPass;}
    public String getShare() {return mShare;}
    public String getReconnect() {return mReconnect;}
    public String getGateway() {return mGateway;}
    public String getMask() {return mMask;}
    public String getSid() {return mSid;}
    public String getIpAddr() {return mIpAddr;}

    public MultipartBody.Part getFile() {return mFile;}

    public String getMetadata() {return mMetadata;}
}
