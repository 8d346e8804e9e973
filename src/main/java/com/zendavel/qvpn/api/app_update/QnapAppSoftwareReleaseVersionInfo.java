package com.zendavel.qvpn.api.app_update;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Get version details of managed apps from webservice request
 */
public interface QnapAppSoftwareReleaseVersionInfo {
    /**
     * The absolute URL replaces any base URL of the Retrofit instance, so this call always goes to
     * the same address.
     */
    @GET("https://updates.vendor.example/SoftwareReleaseS.xml")
    Call<ResAppReleaseVersions> getQnapAppsVersionInfo();
}
