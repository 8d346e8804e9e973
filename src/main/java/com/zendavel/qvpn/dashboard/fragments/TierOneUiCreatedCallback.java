/*
 * One-method callback that hands a TextView to whoever implements it.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.widget.TextView;

public interface TierOneUiCreatedCallback
{
	void onTier1ConnectedUiCreated(TextView textView);
}
