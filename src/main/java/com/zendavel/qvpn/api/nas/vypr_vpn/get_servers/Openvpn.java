/*
 * Gson model holding the "udp" field as a list of integer lists; it stays null when the JSON has
 * no such field.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Openvpn {

    @SerializedName("udp")
    @Expose
    private List<List<Integer>> udp = null;

    public List<List<Integer>> getUdp() {
        return udp;
    }

    public void setUdp(List<List<Integer>> udp) {
        this.udp = udp;
    }
}
