/*
 * Retrofit interface for the NAS ping endpoint. Protocol, address and port form the URL, and the
 * sid and one host name go in the query. It returns Server because
 * ResVyprVpnPingTypeAdapterFactory reshapes the reply.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.ping;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VyprVpnPingApiInfo {

    @GET("{protocol}://{ipaddress}:{port}/qvpn/misc/ping")
    Call<Server> getVyprVpnPingList(@Path("protocol") String protocol,
                                                  @Path("ipaddress") String ipAddr,
                                                  @Path("port") String port,
                                                  @Query("sid") String sid,
                                                  @Query("host") String ipAddr1);
}
