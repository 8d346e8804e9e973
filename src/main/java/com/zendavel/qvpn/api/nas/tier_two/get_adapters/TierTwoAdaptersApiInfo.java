/*
 * Declares three Retrofit GET calls against the same host, each built as a full URL from protocol,
 * address and port path values and carrying a sid query value. Two return ResTierTwoAdaptersModel,
 * so their bodies go through whichever Gson adapter is registered for that class; the env call
 * returns NasInfoModel.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TierTwoAdaptersApiInfo {
    @GET("{protocol}://{ipaddress}:{port}/qvpn/misc/nic")
    Call<ResTierTwoAdaptersModel> getTierTwoAdaptersList(@Path("protocol") String protocol,
                                                         @Path("ipaddress") String ipaddress,
                                                         @Path("port") String port,
                                                         @Query("sid") String authSid);

    @GET("{protocol}://{ipaddress}:{port}/qvpn/misc/env")
    Call<NasInfoModel> getNASBasicInfo(@Path("protocol") String protocol,
                                       @Path("ipaddress") String ipaddress,
                                       @Path("port") String port,
                                       @Query("sid") String authSid);
    /**
     * Same parameters and result type as getTierTwoAdaptersList; only the path differs.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/misc/vpn_client_info")
    Call<ResTierTwoAdaptersModel> getTierTwoAdaptersListV3(@Path("protocol") String protocol,
                                                         @Path("ipaddress") String ipaddress,
                                                         @Path("port") String port,
                                                         @Query("sid") String authSid);
}
