/*
 * Chooses the map fragment to show: OpenStreetMap when the country is "china" in any letter case
 * or Google Play services are unavailable, otherwise a Google map.
 */
package com.zendavel.qvpn.dashboard.map;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class MapManager
{
	private static final String COUNTRY_TO_LOAD_OPEN_STREET_MAP_IN = "china";

	public static BaseMapFragment getMapToLoad(String currentCountry, FragmentActivity activity)
	{
		// Short-circuits: a match such as "China" skips the Play services check, while a null
		// country goes straight to it.
		if ((currentCountry != null && currentCountry.equalsIgnoreCase
		        (COUNTRY_TO_LOAD_OPEN_STREET_MAP_IN))
		        || !checkPlayServices(activity))
		{
			return new OpenStreetMapFragment();
		}
		else
		{
			return new GoogleMapFragment();
		}
	}

	private static boolean checkPlayServices(Context context)
	{
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
		if (resultCode == ConnectionResult.SUCCESS)
		{
			return true;
		}

		return false;
	}
}
