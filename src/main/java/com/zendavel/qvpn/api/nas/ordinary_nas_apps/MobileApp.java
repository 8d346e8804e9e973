package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.ArrayList;

/**
 * The mobileApp element: one application element per app, repeated without a wrapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileApp
{
	@JsonProperty("application")
	@JacksonXmlElementWrapper(useWrapping = false)
	private ArrayList<Application> application;

	public ArrayList<Application> getApplication()
	{
		return application;
	}
}
