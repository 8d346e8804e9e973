/*
 * Gson model for the DNS check reply. It keeps data as a raw JsonObject for callers to read, and
 * an int error that stays 0 when the reply has none.
 */
package com.zendavel.qvpn.api.nas.dns_validation;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResDnsValidationModel {

    @Expose
    @SerializedName("data")
    private JsonObject data;

    @Expose
    @SerializedName("error")
    private int error;

    public JsonObject getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
