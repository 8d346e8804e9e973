/*
 * Holds a login-style result read with Jackson annotations, unlike the Gson-annotated models
 * beside it. It adds two checks over the raw fields: isLoginFailed works from the auth and error
 * codes, and isAdmin works from the string flag.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.connect;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;

public class ResVyprVpnConnectModel {

    @JsonProperty("authPassed")
    int authPassed;
    @JsonProperty("errorValue")
    int errorValue;
    @JsonProperty("SUID")
    String suid;
    @JsonProperty("authSid")
    String authSid;
    @JsonProperty("model")
    Model mModel;
    @JsonProperty("username")
    String username;
    @JsonProperty("isAdmin")
    String isAdmin;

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
        mModel = model;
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
     * Fails unless both codes match. authPassed 1 with errorValue 0 passes, while authPassed 1
     * with errorValue 5, or authPassed 0 with errorValue 0, fails.
     */
    public boolean isLoginFailed() {
        return authPassed != 1 || errorValue != 0;
    }

    /**
     * A null or empty isAdmin counts as 0 and gives false. "1" gives true and "0" gives false,
     * while non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public boolean isAdmin() {
        int mIsAdmin = 0;
        if (getIsAdmin() != null && !getIsAdmin().isEmpty()) {
            mIsAdmin = Integer.parseInt(getIsAdmin());
        }
        return mIsAdmin == 1 ;
    }
}
