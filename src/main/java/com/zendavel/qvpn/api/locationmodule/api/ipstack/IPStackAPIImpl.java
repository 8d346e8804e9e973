/*
 * Retrofit endpoints for ipstack: the check path locates the calling client, and the other places
 * the given address in the URL path; both send an access_key query.
 */
package com.zendavel.qvpn.api.locationmodule.api.ipstack;

import com.zendavel.qvpn.api.locationmodule.models.ipstack.IPStackModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IPStackAPIImpl {
    @GET("http://api.ipstack.com/check?access_key=YOUR_IPSTACK_ACCESS_KEY")
    Call<IPStackModel> getDetailsWithoutIP();

    @GET("http://api.ipstack.com/{ipAddr}?access_key=YOUR_IPSTACK_ACCESS_KEY")
    Call<IPStackModel> getDetailsWithIP(@Path("ipAddr") String ipAddr);
}
