/*
 * Declares the Retrofit endpoints for tile-host access: fetching a token, asking for signed
 * access, and probing a tile host with signed query values. Each method takes a full URL through
 * @Url, so the calling request class picks both host and path. Each returns a Call that the caller
 * must enqueue or execute.
 */
package com.zendavel.qvpn.api.openstreetmap;

import com.zendavel.qvpn.api.openstreetmap.accesstoken.AuthToken;
import com.zendavel.qvpn.api.openstreetmap.authentication.AuthResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInfo {

    /**
     * Data goes out as form fields, so each map entry becomes a key=value pair in the body, and
     * AuthToken is parsed from the reply.
     */
    @FormUrlEncoded
    @POST
    Call<AuthToken> getAuthToken(@Url String url,
                                 @HeaderMap Map<String, String> headers,
                                 @FieldMap Map<String, String> data);

    @POST
    Call<AuthResponse> getSignedUrl(@Url String url,
                                    @HeaderMap Map<String, String> headers,
                                    @Body Map<String, Object> data);

    /**
     * Returns the raw body. Retrofit leaves out any of the three query parameters whose value is
     * null.
     */
    @GET
    Call<ResponseBody> checkSignUrlValid(@Url String url,
                                         @Query("Policy") String policy,
                                         @Query("Signature") String signature,
                                         @Query("Key-Pair-Id") String keyId);
}
