/*
 * Gson maps data.version and error. getData() is null when the reply has no data object, and error
 * stays 0 when it is absent.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /qvpn/misc/env: the version of the NAS's VPN package, e.g. "3.1.0".
 */
public class NasInfoModel {
    @SerializedName("data")
    private Data mData;
    @SerializedName("error")
    private int mError;

    public Data getData() {
        return mData;
    }

    public int getError() {
        return mError;
    }

    public static class Data {
        @SerializedName("version")
        private String mVersion;

        public String getVersion() {
            return mVersion;
        }
    }
}
