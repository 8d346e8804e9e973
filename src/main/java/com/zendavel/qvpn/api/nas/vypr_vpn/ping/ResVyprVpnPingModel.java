package com.zendavel.qvpn.api.nas.vypr_vpn.ping;

import java.util.HashMap;

/**
 * Plain holder for a host-to-latency map and an integer error code; the map is null until setData
 * is called.
 */
public class ResVyprVpnPingModel {
    private HashMap<String, String> latencyMap;
    private int error;
    public ResVyprVpnPingModel() {
    }

    public void setData(HashMap<String, String> data) {
        this.latencyMap = data;
    }

    public HashMap<String, String> getData() {
        return latencyMap;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
