package com.zendavel.qvpn.api.qid;

import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceList;
import com.zendavel.qvpn.api.qid.importdevice.ResOrgDevice;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Device lists of a cloud account. The full URL and the signed headers (bearer token included) are
 * given per call.
 */
public interface QnapApiInfo {

    @GET
    Call<ResNasDeviceList> importQidDevices(@Url String url,
                                            @HeaderMap Map<String, String> headers,
                                            @Query("offset") Integer offset);

    /**
     * organizationId "all" asks for the devices of every organisation the account belongs to.
     */
    @GET
    Call<ResOrgDevice> importQidOrgDevices(@Url String url,
                                           @HeaderMap Map<String, String> headers,
                                           @Query("offset") Integer offset,
                                           @Query("organization_id") String organizationId);
}
