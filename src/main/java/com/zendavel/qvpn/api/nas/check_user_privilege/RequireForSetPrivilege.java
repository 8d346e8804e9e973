/*
 * Holds the NAS connection info, sid and user-and-privilege string that SetPrivilegeImplementation
 * reads to build its request. Fields are read only at makeRequest time, so the setters affect only
 * requests made afterwards.
 */
package com.zendavel.qvpn.api.nas.check_user_privilege;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class RequireForSetPrivilege {

    private ReqNasInfo mReqNasInfo;
    private String mSid;
    /**
     * Passed to the service unchanged, ahead of the sid; no format is built or checked here.
     */
    private String mUserAndPrivilege;

    public RequireForSetPrivilege(ReqNasInfo info, String sid, String userAndPrivilege){
        this.mReqNasInfo = info;
        this.mSid = sid;
        this.mUserAndPrivilege = userAndPrivilege;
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

    public String getUserAndPrivilege() {
        return mUserAndPrivilege;
    }

    public void setUserAndPrivilege(String userAndPrivilege) {
        this.mUserAndPrivilege = userAndPrivilege;
    }
}
