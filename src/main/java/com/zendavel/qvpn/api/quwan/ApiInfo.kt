/*
 * Declares the Retrofit endpoints the app calls: logins, password change, hub list, hub selection
 * and detail, account check, auth-method lookup and a domain-to-IP lookup. Retrofit turns each
 * method into a Call that callers then enqueue or execute. Every path is relative, so the host
 * comes from whichever base URL the Retrofit instance was built with. Authorized methods take the
 * whole Authorization header value, so callers must add the scheme prefix themselves.
 */
package com.zendavel.qvpn.api.quwan

import com.zendavel.qvpn.api.domain_to_ip.DomainToIpRes
import com.zendavel.qvpn.api.quwan.account.ResAccountInfo
import com.zendavel.qvpn.api.quwan.hubs.ResHubInfo
import com.zendavel.qvpn.api.quwan.hubs.ResHubSelect
import com.zendavel.qvpn.api.quwan.hubs.ResSingleHubInfo
import com.zendavel.qvpn.api.quwan.login.ReqPwUpdate
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo
import com.zendavel.qvpn.api.quwan.login.ReqUserInfoAzure
import com.zendavel.qvpn.api.quwan.login.ResAuthServers
import com.zendavel.qvpn.api.quwan.login.ResUserInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiInfo {

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("quwan/qthings/app_api/v1/vpn_users_login")
    fun loginQuWan(@Body reqUser: ReqUserInfo): Call<ResUserInfo>

    @POST("quwan/qthings/app_api/v1/auth_servers_login")
    fun loginQuWanAuthServer(@Body reqUser: ReqUserInfo): Call<ResUserInfo>

    /**
     * The path ends in the query value, so a query of "example.org" requests json/example.org
     * against the base URL.
     */
    @Headers("Accept: application/json")
    @GET("json/{query}")
    fun getIpFromDomain(@Path("query") query: String): Call<DomainToIpRes>

    /**
     * A PUT whose token must already hold the full Authorization value, scheme included.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @PUT("quwan/qthings/app_api/v1/vpn_users_password")
    fun updatePassword(
        @Header("Authorization") token: String, @Body reqInfo: ReqPwUpdate
    ): Call<ResUserInfo>

    /**
     * A POST with no body: the device ID goes only into the path segment.
     */
    @Headers("Accept: application/json")
    @POST("quwan/qthings/app_api/v1/qvpn_servers/{deviceId}/users")
    fun selectHub(
        @Header("Authorization") token: String, @Path("deviceId") id: String
    ): Call<ResHubSelect>

    @Headers("Accept: application/json")
    @GET("quwan/qthings/app_api/v1/qvpn_servers")
    fun getHubList(@Header("Authorization") token: String): Call<ResHubInfo>

    /**
     * Takes no Authorization header; only the organization ID in the path identifies the request.
     */
    @Headers("Accept: application/json")
    @GET("quwan/qthings/app_api/v1/orgs/{orgId}/auth_methods")
    fun getEnableAuthServers(@Path("orgId") orgId: String): Call<ResAuthServers>

    @Headers("Accept: application/json")
    @GET("quwan/qthings/app_api/v1/qvpn_servers/{deviceId}/user_info")
    fun validateAccount(@Header("Authorization") token: String, @Path("deviceId") id: String):
            Call<ResAccountInfo>

    @Headers("Accept: application/json")
    @GET("quwan/qthings/app_api/v1/qvpn_servers/{deviceId}")
    fun getHubInfo(
        @Header("Authorization") token: String, @Path("deviceId") id: String
    ): Call<ResSingleHubInfo>

    /**
     * The response is typed as a plain String, not a model class.
     */
    @POST("quwan/qthings/app_api/v1/saml_azure_ad_login")
    fun azureAdLogin(@Body reqUser: ReqUserInfoAzure): Call<String>
}
