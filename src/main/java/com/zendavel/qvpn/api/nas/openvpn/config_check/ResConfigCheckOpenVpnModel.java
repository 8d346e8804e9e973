/*
 * Top-level reply of the config check, mapped by Gson, with an error code next to a data object
 * that describes the parsed configuration.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResConfigCheckOpenVpnModel {

    @SerializedName("data")
    @Expose
    private ResConfigCheckOpenVpnModelData mResConfigCheckOpenVpnModelData;
    /**
     * This is a boxed Integer, so a reply without an "error" key leaves it null rather than 0.
     * Check for null before unboxing.
     */
    @SerializedName("error")
    @Expose
    private Integer error;

    public ResConfigCheckOpenVpnModelData getResConfigCheckOpenVpnModelData() {
        return mResConfigCheckOpenVpnModelData;
    }

    public void setResConfigCheckOpenVpnModelData(ResConfigCheckOpenVpnModelData t_ResConfigCheckOpenVpnModelData) {
        this.mResConfigCheckOpenVpnModelData = t_ResConfigCheckOpenVpnModelData;
    }

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }
}
