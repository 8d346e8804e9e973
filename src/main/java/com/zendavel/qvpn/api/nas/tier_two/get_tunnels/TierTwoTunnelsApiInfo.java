/*
 * Declares the Retrofit call that lists tier-two tunnels, with scheme, host and port filled from
 * path values and the session id sent as a query.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_tunnels;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TierTwoTunnelsApiInfo {

    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/show?type=65280")
    Call<ResTierTwoTunnelsModel> getTierTwoTunnelsList(
            @Path("protocol") String protocol,
            @Path("ipaddress") String ipAddress,
            @Path("port") String port,
            @Query("sid") String sid);

}
