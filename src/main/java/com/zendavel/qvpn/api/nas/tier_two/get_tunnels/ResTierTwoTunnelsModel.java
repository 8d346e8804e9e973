package com.zendavel.qvpn.api.nas.tier_two.get_tunnels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the tier-two tunnel list: one data entry per tunnel.
 */
public class ResTierTwoTunnelsModel {
    @SerializedName("data")
    @Expose
    private List<ResTierTwoTunnelsModelData> data;
    @SerializedName("error")
    @Expose
    private int error;

    public List<ResTierTwoTunnelsModelData> getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
