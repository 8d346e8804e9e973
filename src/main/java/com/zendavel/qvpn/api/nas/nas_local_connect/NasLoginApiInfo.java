/*
 * Declares the Retrofit login endpoint. The template fixes service=1, while user and pwd are added
 * as query parameters.
 */
package com.zendavel.qvpn.api.nas.nas_local_connect;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NasLoginApiInfo {
    /**
     * Retrofit skips a header whose value is null, so a null oldCookie sends no explicit Cookie
     * header.
     */
    @GET("{protocol}://{ipaddress}:{port}/cgi-bin/authLogin.cgi?service=1")
    Call<ResNasLoginModel> loginNas(
            @Header("Cookie") String oldCookie,
            @Path("protocol") String protocol,
            @Path("ipaddress") String ipAddr,
            @Path("port") String port,
            @Query("user") String userName,
            @Query("pwd") String password
    );
}
