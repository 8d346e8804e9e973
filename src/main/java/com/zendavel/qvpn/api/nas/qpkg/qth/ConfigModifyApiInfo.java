/*
 * Declares the Retrofit GET endpoint that changes qvpn settings on a device. Scheme, host and port
 * are path pieces of a full URL template, and every setting travels as a query parameter along
 * with the session id.
 */
package com.zendavel.qvpn.api.nas.qpkg.qth;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConfigModifyApiInfo
{
    /**
     * The boxed Boolean and Integer parameters accept null, and Retrofit leaves a query parameter
     * out of the URL when its value is null. Two values are named port: the path port addresses
     * the device, while the query port carries the service port.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/modify")
    Call<ResConfigModify> modifyConfig(@Path("protocol") String protocol,
                                       @Path("ipaddress") String ipAddress,
                                       @Path("port") String port,
                                       @Query("enable") Boolean enable,
                                       @Query("enable_dns") Boolean isEnableDns,
                                       @Query("ip_pool") String ipPool,
                                       @Query("manual_dns") String manualDns,
                                       @Query("maximum") Integer maximum,
                                       @Query("out_eif") String outEif,
                                       @Query("port") Integer qthPort,
                                       @Query("psk") String psk,
                                       @Query("type") Integer type,
                                       @Query("sid") String sid);

}
