/*
 * Retrofit interface for the provider server list endpoint on the NAS.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VyprVpnServersApiInfo {

    /**
     * The whole base URL comes from path values, so protocol "https", an address and port "443"
     * send the request to that host's provider path, with sid, username and password added as
     * query parameters.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/provider/goldenfrog")
    Call<ResVyprVpnServersModel> getVyprVpnServerList(@Path("protocol") String protocol,
                                                      @Path("ipaddress") String ipAddr,
                                                      @Path("port") String port,
                                                      @Query("sid") String sid,
                                                      @Query("username") String username,
                                                      @Query("password") String password);
}
