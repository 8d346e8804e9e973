/*
 * Declares the Retrofit GET that disconnects a tier-two tunnel on the NAS, identified by its type
 * and index and sent with a sid parameter; the scheme, host and port come in as path parameters on
 * each call.
 */
package com.zendavel.qvpn.api.nas.tier_two.disable_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DisableTierTwoTunnelApiInfo
{
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/disconnect")
    Call<ResEnableDisableTierTwoTunnelModel> disableTierTwoTunnel(@Path("protocol") String protocol,
                                                          @Path("ipaddress") String ipAddr,
                                                          @Path("port") String port,
                                                          @Query("type") String type,
                                                          @Query("index") String index,
                                                          @Query("sid") String sid);
}
