/*
 * Maps one XML application element to its name and the platform entries under it, for the ordinary
 * NAS apps listing. Unknown child elements are skipped rather than failing the parse.
 */
package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.ArrayList;

@JsonRootName(value = "application")
@JsonIgnoreProperties(ignoreUnknown = true)

public class Application
{
	@JsonProperty("applicationName")
	private String applicationName;

	/**
	 * With wrapping off, repeated platform elements sit directly under application with no
	 * enclosing list element, and all of them are collected into this list.
	 */
	@JacksonXmlElementWrapper(localName = "platform", useWrapping = false) private ArrayList<Platform> platform;

	public ArrayList<Platform> getPlatform()
	{
		return platform;
	}

	public void setPlatform(final ArrayList<Platform> platform)
	{
		this.platform = platform;
	}

	public String getApplicationName()
	{
		return applicationName;
	}

	public void setApplicationName(final String applicationName)
	{
		this.applicationName = applicationName;
	}
}
