/*
 * Input for ShowConfigApiImplementation: NAS connection info, a numeric VPN type and a sid, all
 * fixed by the constructor. The type is sent as text, so 2 goes out as "2".
 */
package com.zendavel.qvpn.api.nas.configshow;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqConfigShow {

    private ReqNasInfo mReqNasInfo;
    private int type;
    private String sid;

    public ReqConfigShow(ReqNasInfo reqNasInfo, int type, String sid) {
        this.mReqNasInfo = reqNasInfo;
        this.type = type;
        this.sid = sid;
    }

    public ReqNasInfo getNasInfo() {
        return mReqNasInfo;
    }

    public int getVpnType() {
        return type;
    }

    public String getSid() {
        return sid;
    }
}
