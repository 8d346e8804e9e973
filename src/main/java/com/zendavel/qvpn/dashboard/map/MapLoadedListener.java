/*
 * Single-method listener with no arguments, invoked through onMapLoaded.
 */
package com.zendavel.qvpn.dashboard.map;

public interface MapLoadedListener
{
	void onMapLoaded();
}
