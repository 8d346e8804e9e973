/*
 * Gson maps data.servers into Server objects that have no latency yet. getData() or getServers()
 * is null when the matching part of the reply is missing, and error stays 0 when absent.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the provider call: the provider's servers under data.servers.
 */
public class ResVyprVpnServersModel {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("error")
    @Expose
    private int error;

    public Data getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class Data {
        @SerializedName("servers")
        @Expose
        private List<Server> servers;

        public List<Server> getServers() {
            return servers;
        }
    }
}
