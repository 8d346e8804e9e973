package com.zendavel.qvpn.api.nas.tier_two.edit_tunnel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a tunnel add or edit: the tunnel as the NAS stored it.
 */
public class ResEditTierTwoTunnelModel {
    @SerializedName("data")
    @Expose
    private ResEditTierTwoTunnelModelData data;
    @SerializedName("error")
    @Expose
    private int error;

    public ResEditTierTwoTunnelModelData getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
