/*
 * Immutable request value: the constructor sets the token, offset and page limit once, and the
 * getters only read them.
 */
package com.zendavel.qvpn.api.qid.importdevice;

public class ReqNasDeviceList {
    /**
     * Not a constructor argument, so every instance reports this same organization value.
     */
    private final String mOrganizationId = "all";
    private final String mAccessToken;
    private final int mOffset;
    private final int mPageLimit;

    public ReqNasDeviceList(String accessToken, int offset, int pageLimit) {
        mAccessToken = accessToken;
        mOffset = offset;
        mPageLimit = pageLimit;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getPageLimit() {
        return mPageLimit;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }
}
