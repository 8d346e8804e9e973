/*
 * Holds the inputs of one add or edit tunnel call as strings, plus the NAS connection properties,
 * all set once in the constructor and read through getters. The add and edit requests both consume
 * it. The add request never reads the index, and the edit request only passes the type on without
 * checking it.
 */
package com.zendavel.qvpn.api.nas.tier_two.edit_tunnel;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqEditTierTwoTunnelModel
{
    /**
     * Supplies the URL scheme and the port for the path; the host comes from mIpAddr instead.
     */
    private ReqNasInfo mProtocolProperties;
    private String mIndex;
    private String mType;
    private String mName;
    private String mUser;
    private String mPass;
    private String mHost;
    private String mAuth;
    private String mEnc;
    private String mShare;
    private String mReconnect;
    private String mGateway;
    private String mMask;
    private String mSid;
    private String mPsk;
    /**
     * Sent as the query parameter named port, which is separate from the port held in
     * mProtocolProperties.
     */
    private String mPort;
    private String mIpAddr;
    private String mMetadata;

    /**
     * Stores each argument as given, with no checks, so nulls are accepted and later dropped from
     * the query by Retrofit. The add request calls equals on the type, though, so a null mType
     * fails there. Every parameter except the first is a String, so callers must keep the order,
     * including mPort before mIpAddr near the end.
     */
    public ReqEditTierTwoTunnelModel(ReqNasInfo mProtocolProperties,
                                     String mIndex,
                                     String mType,
                                     String mName,
                                     String mUser,
                                     String mPass,
                                     String mHost,
                                     String mAuth,
                                     String mEnc,
                                     String mShare,
                                     String mReconnect,
                                     String mGateway,
                                     String mMask,
                                     String mSid,
                                     String mPsk,
                                     String mPort,
                                     String mIpAddr,
                                     String mMetadata)
    {
        this.mProtocolProperties = mProtocolProperties;
        this.mIndex = mIndex;
        this.mType = mType;
        this.mName = mName;
        this.mUser = mUser;
        this.mPass = mPass;
        this.mHost = mHost;
        this.mAuth = mAuth;
        this.mEnc = mEnc;
        this.mShare = mShare;
        this.mReconnect = mReconnect;
        this.mGateway = mGateway;
        this.mMask = mMask;
        this.mSid = mSid;
        this.mPsk = mPsk;
        this.mPort = mPort;
        this.mIpAddr = mIpAddr;
        this.mMetadata = mMetadata;
    }

    public ReqNasInfo getProtocolProperties()
    {
        return mProtocolProperties;
    }

    public String getIndex()
    {
        return mIndex;
    }

    public String getType()
    {
        return mType;
    }

    public String getName()
    {
        return mName;
    }

    public String getUser()
    {
        return mUser;
    }

    public String getPass()
    {
        return mPass;
    }

    public String getHost()
    {
        return mHost;
    }

    public String getAuth()
    {
        return mAuth;
    }

    public String getEnc()
    {
        return mEnc;
    }

    public String getShare()
    {
        return mShare;
    }

    public String getReconnect()
    {
        return mReconnect;
    }

    public String getGateway()
    {
        return mGateway;
    }

    public String getMask()
    {
        return mMask;
    }

    public String getSid()
    {
        return mSid;
    }

    public String getPsk()
    {
        return mPsk;
    }

    public String getPort()
    {
        return mPort;
    }

    public String getIpAddr()
    {
        return mIpAddr;
    }

    public String getMetadata()
    {
        return mMetadata;
    }
}
