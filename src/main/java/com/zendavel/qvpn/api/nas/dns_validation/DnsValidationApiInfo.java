/*
 * Declares a Retrofit GET asking the NAS to check a host name. Scheme, address and port are path
 * parameters, and the session id and host are query parameters.
 */
package com.zendavel.qvpn.api.nas.dns_validation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DnsValidationApiInfo {

    @GET("{protocol}://{ipaddress}:{port}/qvpn/misc/dns")
    Call<ResDnsValidationModel> validateDns(
            @Path("protocol") String protocol,
            @Path("ipaddress") String ipAddr,
            @Path("port") String port,
            @Query("sid") String sid,
            @Query("host") String hostName
    );
}
