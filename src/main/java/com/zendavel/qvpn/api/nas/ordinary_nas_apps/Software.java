/*
 * Holds one software entry's icon path, schema name and store URL as plain strings read from the
 * matching XML elements, skipping any other elements.
 */
package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class Software
{
	@JsonProperty("iconpath")
	private String iconpath;

	@JsonProperty("schemaName")
	private String schemaName;

	/**
	 * Kept as raw text; nothing here checks that it is a well-formed URL.
	 */
	@JsonProperty("storeURL")
	private String storeURL;

	public String getIconpath()
	{
		return iconpath;
	}

	public void setIconpath(final String iconpath)
	{
		this.iconpath = iconpath;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public void setSchemaName(final String schemaName)
	{
		this.schemaName = schemaName;
	}

	public String getStoreURL()
	{
		return storeURL;
	}

	public void setStoreURL(final String storeURL)
	{
		this.storeURL = storeURL;
	}
}
