/*
 * Holds the NAS connection info and sid that CheckPrivilegeImplementation reads to build its
 * request. Values are read only when makeRequest runs, so the setters change later requests, not
 * one already enqueued.
 */
package com.zendavel.qvpn.api.nas.check_user_privilege;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class RequireForCheckPrivilege {

    private ReqNasInfo mReqNasInfo;
    private String mSid;

    public RequireForCheckPrivilege(ReqNasInfo info, String sid){
        this.mReqNasInfo = info;
        this.mSid = sid;
    }

    public ReqNasInfo getReqNasInfo() {
        return mReqNasInfo;
    }

    public void setReqNasInfo(ReqNasInfo reqNasInfo) {
        this.mReqNasInfo = reqNasInfo;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        this.mSid = sid;
    }
}
