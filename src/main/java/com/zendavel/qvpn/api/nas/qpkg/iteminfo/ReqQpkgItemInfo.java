/*
 * Carries the NAS connection info, package item name and session id that
 * QpkgItemInfoApiImplementation passes into the item-info call. The item name and sid getters are
 * package-private.
 */
package com.zendavel.qvpn.api.nas.qpkg.iteminfo;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqQpkgItemInfo
{
    private ReqNasInfo mNasInfo;
    private final String mItemName;
    private final String mSid;

    public ReqQpkgItemInfo(ReqNasInfo nasInfo, String itemName, String sid)
    {
        mNasInfo = nasInfo;
        mItemName = itemName;
        mSid = sid;
    }

    public ReqNasInfo getNasInfo()
    {
        return mNasInfo;
    }

    String getItemName()
    {
        return mItemName;
    }

    String getSid()
    {
        return mSid;
    }
}
