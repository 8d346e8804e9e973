/*
 * Mutable holder for the inputs of the signed-access request. GetAuthentication turns the app id
 * and authorization into headers and the expiry into the expires_in body field.
 */
package com.zendavel.qvpn.api.openstreetmap.authentication;

public class AuthRequest {
    private String mAppId;
    private String mAuthorization;
    /**
     * Passed through unchanged as expires_in; no unit or range is checked here.
     */
    private int mExpiresIn;

    public AuthRequest(String appId, String authorization, int expiresIn) {
        mAppId = appId;
        mAuthorization = authorization;
        mExpiresIn = expiresIn;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAuthorization() {
        return mAuthorization;
    }

    public void setAuthorization(String authorization) {
        mAuthorization = authorization;
    }

    public int getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        mExpiresIn = expiresIn;
    }
}
