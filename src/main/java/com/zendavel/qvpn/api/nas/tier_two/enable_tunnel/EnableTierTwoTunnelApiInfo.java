/*
 * Declares the Retrofit call that asks a device to connect a configured tunnel, building the whole
 * URL from the protocol, address and port path values rather than from a base URL.
 */
package com.zendavel.qvpn.api.nas.tier_two.enable_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EnableTierTwoTunnelApiInfo {
    /**
     * Retrofit leaves out any query parameter whose value is null, so a caller can pass null for
     * debug to omit it.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/connect")
    Call<ResEnableDisableTierTwoTunnelModel> enableTierTwoTunnel(@Path("protocol") String protocol,
                                                                 @Path("ipaddress") String ipaddress,
                                                                 @Path("port") String port,
                                                                 @Query("type") String type,
                                                                 @Query("index") String index,
                                                                 @Query("sid") String authSid,
                                                                 @Query("debug")String debug);
}
