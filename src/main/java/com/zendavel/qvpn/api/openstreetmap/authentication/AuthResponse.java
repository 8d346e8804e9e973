package com.zendavel.qvpn.api.openstreetmap.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the tile server signing call: the signed cookies under result.cookies.
 */
public class AuthResponse {
    @SerializedName("result")
    private Result mResult;

    public Result getResult() {
        return mResult;
    }

    public static class Result {
        @SerializedName("cookies")
        private Cookies mCookies;

        public Cookies getCookies() {
            return mCookies;
        }
    }
}
