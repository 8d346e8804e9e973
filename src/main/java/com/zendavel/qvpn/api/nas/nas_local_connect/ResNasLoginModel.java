/*
 * Holds the login reply, read by Jackson from XML rooted at QDocRoot, with unknown elements
 * ignored. It also has fields without JsonProperty that are filled through their setters.
 * isLoginFailed and isAdmin derive their answers from the parsed authPassed, errorValue and
 * isAdmin values.
 */
package com.zendavel.qvpn.api.nas.nas_local_connect;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("QDocRoot")
public class ResNasLoginModel {

    @JsonProperty("qtoken")
    String mQtoken;
    /**
     * Kept as text; isAdmin() turns it into a number.
     */
    @JsonProperty("isAdmin")
    String isAdmin;
    /**
     * Primitive, so a reply without authPassed leaves 0, which isLoginFailed treats as a failed
     * login.
     */
    @JsonProperty("authPassed")
    int authPassed;
    /**
     * Primitive, so a missing errorValue leaves 0, which isLoginFailed reads as no error.
     */
    @JsonProperty("errorValue")
    int errorValue;
    @JsonProperty("SUID")
    String suid;
    @JsonProperty("authSid")
    String authSid;
    @JsonProperty("username")
    String username;
    @JsonProperty("sslPort")
    String mSslLanPort;
    @JsonProperty("nonSslPort")
    String mNonSslLanPort;
    @JsonProperty("model")
    Model mModel;
    /**
     * False when the reply has no ssl element.
     */
    @JsonProperty("ssl")
    boolean mSsl;
    /**
     * From here on, fields carry no JsonProperty and are filled through their setters.
     */
    String mSSLExternalPort;
    String mExternalPort;
    String mLastConnectedPort;
    String mLastConnectedAddr;
    String mAccessToken;
    String mCloudNas;
    String mFirmwareVersion;
    String mQpkgVersion;
    boolean mIsRememberMe;

    public String getCloudNAS() {
        return mCloudNas;
    }

    public void setCloudNas(String cloudNas) {
        mCloudNas = cloudNas;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getQtoken() {
        return mQtoken;
    }

    public void setQtoken(String qToken) {
        mQtoken = qToken;
    }

    public String getNonSslLanPort() {
        return mNonSslLanPort;
    }

    /**
     * Writes the same field that getNonSslLanPort reads and the nonSslPort element fills.
     */
    public void setNonSslPort(String nonSslPort) {
        mNonSslLanPort = nonSslPort;
    }

    public boolean getIsSsl() {
        return mSsl;
    }

    public void setIsSsl(boolean isSsl) {
        mSsl = isSsl;
    }

    public String getSslPort() {
        return mSslLanPort;
    }

    public void setSslPort(String sslPort) {
        mSslLanPort = sslPort;
    }

    public int getAuthPassed() {
        return authPassed;
    }

    public void setAuthPassed(int authPassed) {
        this.authPassed = authPassed;
    }

    public int getErrorValue() {
        return errorValue;
    }

    public void setErrorValue(int errorValue) {
        this.errorValue = errorValue;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getAuthSid() {
        return authSid;
    }

    public void setAuthSid(String authSid) {
        this.authSid = authSid;
    }

    public Model getModel() {
        return mModel;
    }

    public void setModel(Model model) {
        this.mModel = model;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * True unless authPassed is exactly 1 and errorValue exactly 0. For example, authPassed 1 with
     * errorValue 3 fails, and so does a reply missing authPassed, which leaves it at 0.
     */
    public boolean isLoginFailed() {
        return (authPassed != 1 || errorValue != 0);
    }

    /**
     * Null or empty text counts as 0, so not admin; "1" gives true and "2" gives false. Text that
     * is not a plain integer, such as " 1", makes Integer.parseInt throw NumberFormatException.
     */
    public boolean isAdmin() {
        String adminStatus = getIsAdmin();
        int isAdminInt = (adminStatus != null && !adminStatus.isEmpty()) ? Integer.parseInt(adminStatus) : 0;

        return (isAdminInt == 1);
    }

    public String getSSLExternalPort() {
        return mSSLExternalPort;
    }

    public void setSSLExternalPort(String sslExternalPort) {
        mSSLExternalPort = sslExternalPort;
    }

    /**
     * Returns the value stored by setNonSslExternalPort.
     */
    public String getNonSslExternetPort() {
        return mExternalPort;
    }

    public void setNonSslExternalPort(String externalPort) {
        mExternalPort = externalPort;
    }

    public String getLastConnectedAddr() {
        return mLastConnectedAddr;
    }

    /**
     * Stores into the field that getLastConnectedAddr reads.
     */
    public void setLastConnectedIp(String lastconnectaddr) {
        mLastConnectedAddr = lastconnectaddr;
    }

    public String getLastConnectedPort() {
        return mLastConnectedPort;
    }

    public void setLastConnectedPort(String lastconnectport) {
        mLastConnectedPort = lastconnectport;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }

    public String getQpkgVersion() {
        return mQpkgVersion;
    }

    public void setQpkgVersion(String qpkgVersion) {
        mQpkgVersion = qpkgVersion;
    }

    public boolean getIsRememberMe() {
        return mIsRememberMe;
    }

    // Stored flag is "1" when remember-me is on
    public void setIsRememberMe(String rememberme) {
        // Only the exact string "1" sets the flag; null, "0", "true" or " 1" leave it false.
        mIsRememberMe = "1".equals(rememberme);
    }
}
