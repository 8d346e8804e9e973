/*
 * Creates a Google Play services API client with the location API as soon as it is constructed,
 * and starts connecting it. It registers itself for both kinds of connection callback. The
 * callbacks only log, except that a suspended connection is reconnected and a failed one drops the
 * client reference.
 */
package com.zendavel.qvpn.location;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.zendavel.qvpn.debugtools.QnapLog;

public class LocationUtils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient mGoogleApiClient;

    public LocationUtils(Context context) {
        init(context);
    }

    private void init(Context context) {
        QnapLog.d("Location Utils, play services installed");
        buildGoogleApiClient(context);
    }

    /**
     * Registers this object as both listeners before connect(), so the connection outcome arrives
     * in the overrides below.
     */
    protected synchronized void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        QnapLog.d("Google Play Services Connected.");
    }

    @Override
    public void onConnectionSuspended(int i) {
        QnapLog.d("Google Play Services Connection Suspended.");
        // Reuses the same client object, so the callbacks registered at build time stay in place.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        QnapLog.d("Google Play Services Connect error.");
        // After the field is cleared this object holds no client, and nothing here builds a new
        // one.
        mGoogleApiClient = null;

    }
}
