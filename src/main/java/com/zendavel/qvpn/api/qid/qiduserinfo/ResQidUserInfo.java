package com.zendavel.qvpn.api.qid.qiduserinfo;

import com.google.gson.annotations.SerializedName;

/**
 * A model class to hold the Response of the api request for Qid user information
 */
public class ResQidUserInfo {

    /**
     * Gson fills this from the "result" object and leaves it null when the response has none.
     */
    @SerializedName("result")
    private UserDetailInfo mUserInfo;

    public UserDetailInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserDetailInfo userInfo) {
        mUserInfo = userInfo;
    }
}
