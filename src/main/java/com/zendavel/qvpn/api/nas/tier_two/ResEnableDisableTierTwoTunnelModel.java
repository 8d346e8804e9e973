package com.zendavel.qvpn.api.nas.tier_two;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a tunnel connect or disconnect: the tunnel's state at that moment.
 */
public class ResEnableDisableTierTwoTunnelModel {
    @SerializedName("data")
    @Expose
    private ResEnableDisableTierTwoTunnelModelData data;
    @SerializedName("error")
    @Expose
    private int error;

    public ResEnableDisableTierTwoTunnelModelData getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
