/*
 * Retrofit declaration for a form-encoded POST that sends an access token to a full URL given by
 * the caller.
 */
package com.zendavel.qvpn.api.qid.qidsignout;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface QidSignoutApiInfo {

    @FormUrlEncoded
    @POST
    Call<ResQidSignoutModel> qidSignOut(@Url String url, @Field("access_token") String accessToken);
}
