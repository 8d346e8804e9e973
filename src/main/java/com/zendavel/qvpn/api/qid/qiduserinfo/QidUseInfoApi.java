/*
 * Retrofit declaration for a GET to a full URL given by the caller, with the token sent as a query
 * parameter.
 */
package com.zendavel.qvpn.api.qid.qiduserinfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface QidUseInfoApi {

    @GET
    Call<ResQidUserInfo> getQidUserDetails(@Url String url, @Query("access_token") String accessToken);
}
