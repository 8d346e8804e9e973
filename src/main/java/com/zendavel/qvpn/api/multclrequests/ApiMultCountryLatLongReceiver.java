/*
 * Callback contract through which a caller receives location results gathered into a map keyed by
 * string.
 */
package com.zendavel.qvpn.api.multclrequests;

import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;

import java.util.HashMap;

public interface ApiMultCountryLatLongReceiver {
    public void onLatLongResponse(HashMap<String, LocationResponse> latLongResponseHashMap);
}
