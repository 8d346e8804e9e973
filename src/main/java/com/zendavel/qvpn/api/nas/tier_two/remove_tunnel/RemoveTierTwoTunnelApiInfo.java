/*
 * Declares the Retrofit call that removes one tier-two tunnel. Scheme, host and port come from
 * path values, and type, index and session id are sent as query parameters, all as strings.
 */
package com.zendavel.qvpn.api.nas.tier_two.remove_tunnel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RemoveTierTwoTunnelApiInfo {

    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/remove")
    Call<ResRemoveTierTwoTunnelModel> removeTierTwoTunnel(
            @Path("protocol") String protocol,
            @Path("ipaddress") String ipAddress,
            @Path("port") String port,
            @Query("type") String type,
            @Query("index") String index,
            @Query("sid") String sid);

}
