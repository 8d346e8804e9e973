/*
 * Holds the NAS connection info, package item name and session id read by
 * QpkgItemInstallApiImplementation. All getters are package-private, so only code in this package
 * reads them.
 */
package com.zendavel.qvpn.api.nas.qpkg.iteminstall;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqQpkgItemInstall
{
    private ReqNasInfo mNasInfo;
    private final String mItemName;
    private final String mSid;

    public ReqQpkgItemInstall(ReqNasInfo nasInfo, String itemName, String sid)
    {
        mNasInfo = nasInfo;
        mItemName = itemName;
        mSid = sid;
    }

    ReqNasInfo getNasInfo()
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
