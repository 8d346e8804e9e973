/*
 * Carries connection settings, session id and NAS address for the surrounding-NAS URL; the sid and
 * address getters are package-private, for the request class beside it.
 */
package com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqGetSurroundingNas {

    private ReqNasInfo mProtocolProperties;
    private final String mSid;
    private final String mNasIp;

    public ReqGetSurroundingNas(ReqNasInfo protocolProperties, String sid, String nasIp) {
        mProtocolProperties = protocolProperties;
        mSid = sid;
        mNasIp = nasIp;
    }

    String getSid() {
        return mSid;
    }

    String getNasIp() {
        return mNasIp;
    }

    public ReqNasInfo getProtocolProperties() { return mProtocolProperties; }

    /**
     * Returns a copy with a new session id and leaves this object unchanged.
     */
    public ReqGetSurroundingNas withSid(String sid) {
        return new ReqGetSurroundingNas(mProtocolProperties, sid, mNasIp);
    }
}
