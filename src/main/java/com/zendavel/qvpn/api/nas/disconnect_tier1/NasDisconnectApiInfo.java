/*
 * Declares the Retrofit endpoint that logs a session out of the NAS CGI.
 */
package com.zendavel.qvpn.api.nas.disconnect_tier1;

import com.zendavel.qvpn.api.nas.ProtocolEnum;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NasDisconnectApiInfo {

    /**
     * The whole URL comes from path parameters, so the protocol value's text must form a valid URL
     * with ipaddress and port.
     */
    @GET("{protocol}://{ipaddress}:{port}/cgi-bin/authLogout.cgi")
    Call<ResNasDisconnectModel> disconnectNas(
            @Path("protocol") ProtocolEnum protocol,
            @Path("ipaddress") String ipAddr,
            @Path("port") String port,
            @Query("sid") String sid,
            @Query("logout") int logout
    );
}
