/*
 * Two line styles, each tied to the color resource id that getLineColorResId returns for drawing
 * it.
 */
package com.zendavel.qvpn.dashboard.map;

import com.zendavel.qvpn.R;

public enum MapStatesEnum
{
	SOLID_LINE(R.color.c5_red),
	DASHED_LINE(R.color.c9_dusty_gray);

	private final int mLineColorResId;

	MapStatesEnum(int colorResId)
	{
		mLineColorResId = colorResId;
	}

	public int getLineColorResId()
	{
		return mLineColorResId;
	}
}
