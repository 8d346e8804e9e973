/*
 * Declares the Retrofit endpoint that imports an OpenVPN configuration file as a VPN profile on
 * the NAS. The file is posted as a multipart part and the profile settings are sent as query
 * parameters.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_import;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConfigImportOpenVpnApiInfo {

    @Multipart
    @POST("{protocol}://{ipaddress}:{port}/qvpn/config/import")
    Call<ResConfigImportOpenVpnModel> configImportOpenVpn(
            @Path("protocol") String protocal,
            @Path("ipaddress") String ipAddress,
            @Path("port") String port,
            @Part MultipartBody.Part file,
            @Query("type") String vpnType,
            @Query("sid") String sid,
            @Query("name") String profileName,
            @Query("user") String user,
            @Query("pass") String password,
            @Query("share") String share,
            @Query("reconnect") String reconnect,
            @Query("gateway") String gateway,
            @Query("mask") String mask,
            @Query("metadata") String metadata
    );
}
