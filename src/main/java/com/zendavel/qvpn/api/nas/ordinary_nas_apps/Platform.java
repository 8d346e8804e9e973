package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One platform element of an application: its name (e.g. Android) and its software entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Platform
{
	@JsonProperty("platformName")
	private String platformName;

	@JsonProperty("software")
	private Software software;

	public String getPlatformName()
	{
		return platformName;
	}

	public Software getSoftware()
	{
		return software;
	}
}
