/*
 * Turns the flag bitmap that the base helper builds for a country code into a Baidu
 * BitmapDescriptor, for use as a map marker icon.
 */
package com.zendavel.qvpn.dashboard.map;

import android.content.Context;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

class MarkerDrawableBaiduHelper extends BaseMarkerCountryFlagHelper {


    static BitmapDescriptor getMapMarker(Context context, String countryCode) {
        return BitmapDescriptorFactory.fromBitmap(getMapMarkerBitmap(context, countryCode));
    }

}
