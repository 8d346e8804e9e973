/*
 * Retrofit GET to a full URL supplied by the caller, returning the raw response body.
 */
package com.zendavel.qvpn.api.nas.apichecker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiChecker {
    @GET
    Call<ResponseBody> isGetWorking(@Url String getUrl);
}
