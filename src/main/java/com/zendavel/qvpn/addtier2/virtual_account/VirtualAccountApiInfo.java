/*
 * Declares the Retrofit endpoint for the temporary account request. The path template carries the
 * full scheme, host and port, and the session, MAC, device and NAT values are sent as query
 * parameters.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VirtualAccountApiInfo {
    @GET("{protocol}://{ipaddress}:{port}/qvpn/connection/temporary")
    Call<ResVirtualAccountModel> getVirtualAccountRequest(
            @Path("protocol") String protocolStr,
            @Path("ipaddress") String ipaddress,
            @Path("port") String port,
            @Query("sid") String sid,
            @Query("mac") String macAddress,
            @Query("device") String deviceName,
            @Query("nat") String natName
    );
}
