/*
 * Declares a Retrofit GET that uses a fixed absolute URL to fetch the mobile apps XML listing.
 */
package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OrdinaryNasAppsApiInfo
{
	@GET(value = "https://www.nasvendor.example/en/mobile-apps/xml")
	Call<ResOrdinaryAppsModel> getOrdinaryNasApps();
}
