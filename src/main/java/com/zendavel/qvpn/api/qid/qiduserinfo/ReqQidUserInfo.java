package com.zendavel.qvpn.api.qid.qiduserinfo;

/**
 * Input of {@link GetQidUserInfoApiRequest}: the access token from the sign-in redirect.
 */
public class ReqQidUserInfo {

    private final String mAccessToken;

    public ReqQidUserInfo(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
