/*
 * Holds the access token for sign-out; the request class reads it through the getter and sends it
 * as the access_token form field.
 */
package com.zendavel.qvpn.api.qid.qidsignout;

import com.google.gson.annotations.SerializedName;

public class ReqQidSignoutModel {


    @SerializedName("access_token")
    private String mAccessToken;

    public ReqQidSignoutModel(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
