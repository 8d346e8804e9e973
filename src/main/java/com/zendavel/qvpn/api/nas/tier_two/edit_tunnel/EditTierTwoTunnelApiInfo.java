/*
 * Declares the Retrofit GET to /qvpn/config/modify, which rewrites the settings of an existing
 * tier-two tunnel; scheme, host and port are path parameters, so each call carries its own NAS
 * address.
 */
package com.zendavel.qvpn.api.nas.tier_two.edit_tunnel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EditTierTwoTunnelApiInfo
{
    /**
     * Takes the same settings as the add endpoint plus index, which picks the tunnel to change,
     * and has no debug parameter. As with add, the query parameter named port carries the
     * ipSecPort value rather than the port in the path, and null arguments are dropped from the
     * query.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/modify")
    Call<ResEditTierTwoTunnelModel> editTierTwoTunnel(@Path("protocol") String protocol,
                                                      @Path("ipaddress") String ipAddr,
                                                      @Path("port") String port,
                                                      @Query("index") String index,
                                                      @Query("type") String type,
                                                      @Query("name") String name,
                                                      @Query("user") String user,
                                                      @Query("pass") String pass,
                                                      @Query("host") String host,
                                                      @Query("auth") String auth,
                                                      @Query("enc") String enc,
                                                      @Query("share") String share,
                                                      @Query("reconnect") String reconnect,
                                                      @Query("gateway") String gateway,
                                                      @Query("mask") String mask,
                                                      @Query("sid") String sid,
                                                      @Query("psk") String psk,
                                                      @Query("port") String ipSecPort,
                                                      @Query("metadata") String metaData);


}
