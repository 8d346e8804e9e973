package com.zendavel.qvpn.api.nas.tier_two.remove_tunnel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a tunnel removal: error 0 when the tunnel is gone.
 */
public class ResRemoveTierTwoTunnelModel {
    @SerializedName("error")
    @Expose
    private int error;

    public int getError() {
        return error;
    }
}
