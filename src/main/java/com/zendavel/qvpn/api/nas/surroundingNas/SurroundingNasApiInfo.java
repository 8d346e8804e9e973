/*
 * Declares the Retrofit endpoint that asks a NAS, addressed by scheme, host and port in the URL
 * path, for the devices it discovers around it, with the reply parsed from XML.
 */
package com.zendavel.qvpn.api.nas.surroundingNas;

import com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas.ResSurroundingNas;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SurroundingNasApiInfo {


    /**
     * The session id is appended as the sid query parameter after the fixed query string.
     */
    @GET("{protocol}://{ipaddress}:{port}/cgi-bin/sys/sysRequest.cgi?subfunc=net_setting&apply=qdiscover&count=9999")
    Call<ResSurroundingNas> getAllSurroundingNas(@Path("protocol") String protocol,
                                                 @Path("ipaddress") String ipAddress,
                                                 @Path("port") String port,
                                                 @Query("sid") String sid);

}
