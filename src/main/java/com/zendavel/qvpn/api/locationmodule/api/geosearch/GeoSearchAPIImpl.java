/*
 * Declares two Retrofit GET calls to the same geo search path, where the domain argument becomes
 * the URL host and the token is sent as access_token.
 */
package com.zendavel.qvpn.api.locationmodule.api.geosearch;

import com.zendavel.qvpn.api.locationmodule.models.geosearch.GeoSearchModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GeoSearchAPIImpl {

    @GET("https://{domain}/v1.1/utility/geo/search")
    Call<GeoSearchModel> getDetailsWithoutIP(
            @Path("domain") String domain,
            @Query("access_token") String accessToken);

    /**
     * Same call as above, with the caller's address added as the public_ip query parameter.
     */
    @GET("https://{domain}/v1.1/utility/geo/search")
    Call<GeoSearchModel> getDetailsWithIP(
            @Path("domain") String domain,
            @Query("access_token") String accessToken,
            @Query("public_ip") String publicIP);
}
