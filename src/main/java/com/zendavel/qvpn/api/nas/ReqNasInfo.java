/*
 * Carries the connection details for one NAS: scheme, ports, address, tokens and login flags,
 * exposed through the NasMinimalInfoProvider getters. Most fields are serialized by Gson under the
 * names in their annotations. The token getters turn a null or empty value into an empty string on
 * read, so callers never get null from them.
 */
package com.zendavel.qvpn.api.nas;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;

public class ReqNasInfo implements NasMinimalInfoProvider {
    @SerializedName("accessToken")
    private String mAccessToken;

    @SerializedName("qtoken")
    private String mQtoken;

    @SerializedName("qid")
    private String mQid;

    @SerializedName("isDPA")
    private boolean isDPA;

    @SerializedName("isSSLCertificatePassed")
    private boolean isSSLCertificatePassed;

    @SerializedName("doRememberPassword")
    private boolean mDoRememberPassword;

    @SerializedName("protocol")
    private ProtocolEnum mProtocol;

    /**
     * mPort is the port that getPort reports. The lanport and internetport values are stored
     * separately and are read only through their own getters.
     */
    @SerializedName("port")
    private String mPort;

    @SerializedName("lanport")
    private String mLanPort;

    @SerializedName("internetport")
    private String mInternetPort;


    /**
     * This field has no SerializedName, so Gson uses the field name itself.
     */
    private String mNasIpAdress;

    /**
     * Leaves the address null until setNasIpAdress is called, and getIpAddress returns null until
     * then.
     */
    public ReqNasInfo(String port, ProtocolEnum protocolEnum) {
        this.mPort = port;
        this.mProtocol = protocolEnum;
    }

    public ReqNasInfo(String port, ProtocolEnum protocolEnum, String nasIpAddress) {
        this.mPort = port;
        this.mProtocol = protocolEnum;
        this.mNasIpAdress = nasIpAddress;
    }


    /**
     * Returns 0 for every instance, so the id cannot tell two instances apart.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getPort() {
        return mPort;
    }

    public void setPort(String port) {
        mPort = port;
    }

    public ProtocolEnum getProtocol() {
        return mProtocol;
    }

    @Override
    public String getIpAddress() {
        return mNasIpAdress;
    }

    /**
     * Gives the lowercase scheme string, and throws NullPointerException when the protocol was
     * passed or set as null.
     */
    @Override
    public String getProtocolAsString() {
        return getProtocol().getProtocol();
    }

    public void setProtocol(ProtocolEnum protocol) {
        this.mProtocol = protocol;
    }

    /**
     * Same mapping as ProtocolEnum.getProtocol(boolean): true gives HTTPS and false gives HTTP.
     */
    public static ProtocolEnum getProtocolFromSsl(boolean isLoginOnSsl) {
        if (isLoginOnSsl)
            return ProtocolEnum.HTTPS;
        else
            return ProtocolEnum.HTTP;
    }

    public String getNasIpAdress() {
        return mNasIpAdress;
    }

    public void setNasIpAdress(String nasIpAdress) {
        mNasIpAdress = nasIpAdress;
    }

    public String getInternetPort() {
        return mInternetPort;
    }

    public void setInternetPort(String internetPort) {
        mInternetPort = internetPort;
    }

    public String getLanPort() {
        return mLanPort;
    }

    public void setLanPort(String lanPort) {
        mLanPort = lanPort;
    }


    public boolean isDPA() {
        return isDPA;
    }

    public void setDPA(boolean DPA) {
        isDPA = DPA;
    }

    @Override
    public boolean getSSLCertificatePassed() {
        return isSSLCertificatePassed;
    }

    public void setSSLCertificatePassed(boolean SSLCertificatePassed) {
        isSSLCertificatePassed = SSLCertificatePassed;
    }

    /**
     * Replaces a null or empty value with "" and stores it, so the field itself changes on the
     * first read.
     */
    public String getQtoken() {
        if (TextUtils.isEmpty(mQtoken))
            mQtoken = "";
        return mQtoken;
    }

    public void setQtoken(String qtoken) {
        mQtoken = qtoken;
    }

    /**
     * Same empty-string handling as getQtoken, applied to the access token.
     */
    public String getAccessToken() {
        if (TextUtils.isEmpty(mAccessToken))
            mAccessToken = "";
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * Same empty-string handling as getQtoken, applied to the qid.
     */
    public String getQid() {
        if (TextUtils.isEmpty(mQid))
            mQid = "";
        return mQid;
    }

    public void setQid(String qid) {
        mQid = qid;
    }

    @Override
    public boolean getDoRememberPassword() {
        return mDoRememberPassword;
    }

    public void setDoRememberPassword(boolean doRememberPassword) {
        this.mDoRememberPassword = doRememberPassword;
    }

}
