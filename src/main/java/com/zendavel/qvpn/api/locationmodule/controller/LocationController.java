/*
 * Runs one GeoSearch lookup per call and reports the result to a LocationControllerCallback.
 * getLocationDetails sets short timeouts on the HTTP client builder, then execute logs the
 * request, creates a GeoSearch with an inner LocationAPICallback and starts it. Successes are
 * merged into one response that the controller keeps across calls. Each failure is reported as a
 * new or marked response carrying ERROR_MESSAGE.
 */
package com.zendavel.qvpn.api.locationmodule.controller;

import android.text.TextUtils;

import com.zendavel.qvpn.api.locationmodule.api.geosearch.GeoSearch;
import com.zendavel.qvpn.api.locationmodule.callback.LocationAPICallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LocationController {
    public static final String TAG = "LocationController";
    /**
     * Accumulates successful results; it is null until the first success and is then kept for the
     * controller's lifetime, so later calls add to its map.
     */
    private LocationResponse mLocationResponse = null;
    private LocationControllerCallback mLocationControllerCallback;

    /**
     * Private so that every instance is created with a callback.
     */
    private LocationController() {

    }

    public LocationController(LocationControllerCallback locationControllerCallback) {
        this();
        mLocationControllerCallback = locationControllerCallback;
    }

    public void getLocationDetails(LocationRequest locationRequest) {
        (QnapApiRetrofitCreator.getOkHttpClientBuilder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)).build();
        execute(locationRequest);
    }

    private void execute(final LocationRequest locationRequest) {
        QnapLog.d(TAG + " " + locationRequest.toString());
        GeoSearch geoSearch = new GeoSearch(locationRequest, new LocationAPICallback() {
            @Override
            public void onSuccess(LocationResponse locationResponse) {
                (QnapApiRetrofitCreator.getOkHttpClientBuilder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)).build();
                updateLocationResponse(locationResponse);
                // Passes on the accumulated response, not only the one just received.
                mLocationControllerCallback.onSuccess(mLocationResponse);
            }

            @Override
            public void onError(LocationRequest errorRequest, LocationResponse locationResponse, ArrayList<String> multipleDomainComplete) {
                locationResponse.setErrorMessage(LocationAPIError.ERROR_MESSAGE);
                mLocationControllerCallback.onError(locationResponse);
            }

            @Override
            public void onError(LocationRequest errorRequest, int index, ErrorInfo errorInfo) {
                LocationResponse locationResponse = new LocationResponse();
                locationResponse.setErrorMessage(LocationAPIError.ERROR_MESSAGE);
                HashMap<String, LocationResponse> locationResponseHashMap = new HashMap<>();
                // When the request has no single address, the failing list entry becomes the key.
                // The request passed to execute is left as it is.
                String key = locationRequest.address;
                // index must be below the list length, or the read throws; with no address and no
                // list, the key stays the blank or null address, which HashMap accepts.
                if (TextUtils.isEmpty(key) && locationRequest.domainOrIpList != null && locationRequest.domainOrIpList.length > 0) {
                    key = locationRequest.domainOrIpList[index];
                }
                locationResponseHashMap.put(key, locationResponse);
                locationResponse.setLocationResponseHashMap(locationResponseHashMap);
                mLocationControllerCallback.onError(locationResponse);
            }
        });
        geoSearch.getLocation();
    }

    private void updateLocationResponse(LocationResponse locationResponse) {
        // The first success becomes the accumulator itself, and each later one has its map entries
        // copied in, so a repeated key takes the newer value. Example: first map {x}, then {x, y},
        // gives {x, y} with x taken from the second.
        if (mLocationResponse == null) {
            mLocationResponse = locationResponse;
        }
        mLocationResponse.getLocationResponseHashMap().putAll(locationResponse.getLocationResponseHashMap());
    }
}
