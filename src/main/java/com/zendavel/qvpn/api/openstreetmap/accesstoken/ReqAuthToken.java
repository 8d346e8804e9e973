/*
 * Carries the grant type, client id and client secret of an OAuth token request; they are set once
 * in the constructor and only read back through getters.
 */
package com.zendavel.qvpn.api.openstreetmap.accesstoken;

/**
 * Form fields of the OAuth token request.
 */
public class ReqAuthToken {
    private String mGrantType;
    private String mClientId;
    private String mClientSecret;

    /**
     * Stores the arguments as given, with no check for null or empty values.
     */
    public ReqAuthToken(String grantType, String clientId, String clientSecret) {
        mGrantType = grantType;
        mClientId = clientId;
        mClientSecret = clientSecret;
    }

    public String getGrantType() {
        return mGrantType;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
