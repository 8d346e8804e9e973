/*
 * Retrofit interface that sends a GET to a URL the caller supplies, with the token as the
 * access_token query parameter.
 */
package com.zendavel.qvpn.api.qid.initials;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApiInfo {
	@GET
	Call<ResUserModel> getQidUserDetails(@Url String endPoint, @Query("access_token")String access_token);
}
