package com.zendavel.qvpn.api.nas.configshow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of /qvpn/config/show for one VPN server type: the type's settings as the first data entry.
 */
public class ResConfigShow {
    @SerializedName("data")
    private List<DataBean> mData;
    @SerializedName("error")
    private int mError;

    public List<DataBean> getData() {
        return mData;
    }

    public int getError() {
        return mError;
    }
}
