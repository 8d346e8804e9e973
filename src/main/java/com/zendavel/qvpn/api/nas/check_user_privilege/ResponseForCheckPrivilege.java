/*
 * Gson target for the privilege-check reply: error and total map to ints, while data stays a raw
 * JsonElement, so any JSON shape parses and the caller must interpret it.
 */
package com.zendavel.qvpn.api.nas.check_user_privilege;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ResponseForCheckPrivilege {

    @SerializedName("error")
    private int mError;

    public int getError() {
        return mError;
    }

    public void setError(int error) {
        this.mError = error;
    }

    @SerializedName("total")
    private int mTotal;

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    /**
     * A key missing from the reply leaves this null and leaves error and total at 0, so a 0 error
     * cannot be told apart from an absent key.
     */
    @SerializedName("data")
    private JsonElement mData;

    public JsonElement getData() {
        return mData;
    }

    public void setData(JsonElement data) {
        this.mData = data;
    }
}
