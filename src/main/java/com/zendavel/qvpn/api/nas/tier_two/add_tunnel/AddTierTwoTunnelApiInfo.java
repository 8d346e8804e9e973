/*
 * Declares the Retrofit endpoint that creates a tier-two tunnel on the NAS, in two variants that
 * differ only by a trailing debug query parameter. The scheme, host and port are path parameters
 * inside the URL template, so each call names its own target instead of relying on a fixed base
 * URL. AddTierTwoTunnelApiRequest fills these from the request model's protocol properties and
 * picks the variant by tunnel type. Both variants return the same response model that the edit
 * endpoint uses.
 */
package com.zendavel.qvpn.api.nas.tier_two.add_tunnel;

import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AddTierTwoTunnelApiInfo
{
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/add")
    Call<ResEditTierTwoTunnelModel> addTierTwoTunnel(@Path("protocol") String protocol,
                                                     @Path("ipaddress") String ipAddr,
                                                     @Path("port") String port,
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

    /**
     * Same request plus the debug query parameter; the caller in this document passes "0" for it,
     * and only for the QBelt type.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/add")
    Call<ResEditTierTwoTunnelModel> addTierTwoQbeltTunnel(@Path("protocol") String protocol,
                                                          @Path("ipaddress") String ipAddr,
                                                          @Path("port") String port,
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
                                                          @Query("metadata") String metaData,
                                                          @Query("debug") String debugLog);


}
