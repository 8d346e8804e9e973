/*
 * Holds the reply to the temporary account request: an error code and, under the JSON key data,
 * the temporary username.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResVirtualAccountModel {
    /**
     * Stays 0 when parsed through ResVirtualAccountTypeAdapterFactory, because that adapter reads
     * only the data key.
     */
    @SerializedName("error")
    @Expose
    private int error;
    @SerializedName("data")
    @Expose
    private String mTempUsername;
    public String getmTempUsername() {
        return mTempUsername;
    }

    public void setmTempUsername(String mTempUsername) {
        this.mTempUsername = mTempUsername;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
