/*
 * Retrofit interface for two geo-IP GET lookups that return NekudoModel, one without an address
 * and one with it in the path.
 */
package com.zendavel.qvpn.api.locationmodule.api.nekudo;

import com.zendavel.qvpn.api.locationmodule.models.nekudo.NekudoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NekudoAPIImpl {

    @GET("http://geoip.nekudo.com/api/")
    Call<NekudoModel> getDetailsWithoutIP();

    /**
     * The absolute URL overrides any Retrofit base URL, and ipAddr fills the final path segment.
     */
    @GET("http://geoip.nekudo.com/api/{ipAddr}")
    Call<NekudoModel> getDetailsWithIP(@Path("ipAddr") String ipAddr);
}
