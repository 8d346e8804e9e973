/*
 * Holds the OAuth token reply that Gson fills from the access_token, token_type and expires_in
 * JSON keys; the getters return the parsed values unchanged.
 */
package com.zendavel.qvpn.api.openstreetmap.accesstoken;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token reply; expiresIn is in seconds.
 */
public class AuthToken {
    @SerializedName("access_token")
    private String mAccessToken;
    @SerializedName("token_type")
    private String mTokenType;
    /**
     * Stays 0 when the reply has no expires_in key.
     */
    @SerializedName("expires_in")
    private int mExpiresIn;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public int getExpiresIn() {
        return mExpiresIn;
    }
}
