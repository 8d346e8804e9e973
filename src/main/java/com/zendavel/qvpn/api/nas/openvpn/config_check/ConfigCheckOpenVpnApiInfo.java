/*
 * Declares the Retrofit endpoint that uploads an OpenVPN configuration file as a multipart POST to
 * the NAS check path and returns the parsed check result.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_check;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConfigCheckOpenVpnApiInfo {

    /**
     * The scheme, host and port placeholders are filled on each call, so the whole URL comes from
     * the arguments.
     */
    @Multipart
    @POST("{protocol}://{ipaddress}:{port}/qvpn/config/check")
    Call<ResConfigCheckOpenVpnModel> configCheckOpenVpn(
            @Path("protocol") String protocal,
            @Path("ipaddress") String ipAddress,
            @Path("port") String port,
            @Part MultipartBody.Part file,
            @Query("sid") String sid);
}
