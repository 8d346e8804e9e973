/*
 * Holds the NAS connection info, package item name and session id for one enable request. The
 * getters are package-private, so only classes in this package read them.
 */
package com.zendavel.qvpn.api.nas.qpkg.itemenable;

import com.zendavel.qvpn.api.nas.ReqNasInfo;

public class ReqQpkgItemEnable
{
	private final String mItemName;
	private final String mSid;
	private ReqNasInfo mNasInfo;

	public ReqQpkgItemEnable(final ReqNasInfo nasInfo, final String itemName, final String sid)
	{
		this.mNasInfo = nasInfo;
		this.mItemName = itemName;
		this.mSid = sid;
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
