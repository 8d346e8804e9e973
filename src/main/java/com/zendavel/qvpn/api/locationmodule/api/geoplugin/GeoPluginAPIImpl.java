/*
 * Retrofit endpoints for the geoPlugin JSON lookup: one call locates the calling client, and the
 * other sends a given address as the ip query parameter.
 */
package com.zendavel.qvpn.api.locationmodule.api.geoplugin;

import com.zendavel.qvpn.api.locationmodule.models.geoplugin.GeoPluginModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeoPluginAPIImpl {
    @GET("http://www.geoplugin.net/json.gp")
    Call<GeoPluginModel> getDetailsWithoutIP();

    @GET("http://www.geoplugin.net/json.gp")
    Call<GeoPluginModel> getDetailsWithIP(@Query("ip")String ipAddr);
}
