package com.zendavel.qvpn.api.nas.check_user_privilege;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /qvpn/privilege/set: only the error code.
 */
public class ResponseForSetPrivilege {

    @SerializedName("error")
    private int mError;

    public int getError() {
        return mError;
    }
}
