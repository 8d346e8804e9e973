/*
 * Callbacks a location lookup uses to report its progress: Play Services and Google API connection
 * results, missing permissions, settings outcomes including a Status that needs resolving, and
 * coordinates delivered with an address and city.
 */
package com.zendavel.qvpn.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;

public interface LocationSettingsCallback {
    void onPlayServicesError();

    void onGoogleApiConnectSuccess();

    void onGoogleApiConnectError();

    void onPermissionsNotGranted();

    void onLocationSettingsSuccess(LatLng latLng, String address, String city);

    void onLocationSettingsError();

    void onLocationSettingsResRequired(Status status);

    void onFetchLocation(LatLng latLng, String address, String city);
}
