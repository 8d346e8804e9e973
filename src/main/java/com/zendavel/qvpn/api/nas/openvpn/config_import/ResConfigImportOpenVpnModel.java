package com.zendavel.qvpn.api.nas.openvpn.config_import;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an OpenVPN config import: the tunnel created from the file.
 */
public class ResConfigImportOpenVpnModel {
    @SerializedName("data")
    @Expose
    private ResConfigImportOpenVpnModelData data;
    @SerializedName("error")
    @Expose
    private Integer error;

    public ResConfigImportOpenVpnModelData getData() {
        return data;
    }

    public Integer getError() {
        return error;
    }
}
