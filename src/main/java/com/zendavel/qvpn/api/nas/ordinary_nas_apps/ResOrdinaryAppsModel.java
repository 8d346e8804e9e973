/*
 * Root of the apps listing XML, the docroot element, holding a single mobileApp child. Other
 * children are ignored, and mobileApp stays null when it is absent.
 */
package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "docroot")
@JsonIgnoreProperties(ignoreUnknown = true)

public class ResOrdinaryAppsModel
{
	@JsonProperty("mobileApp")
	private MobileApp mobileApp;

	public MobileApp getMobileApp()
	{
		return mobileApp;
	}

	public void setMobileApp(final MobileApp mobileApp)
	{
		this.mobileApp = mobileApp;
	}
}
