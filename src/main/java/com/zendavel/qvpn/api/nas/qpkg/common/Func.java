/*
 * Maps a func element to its name and nested ownContent, which in turn holds one qItem, forming
 * the chain down to a package's attr block.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "func")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Func
{
	@JsonProperty("name")
	public String Name;
	@JsonProperty("ownContent")
	public OwnContent OwnContent;

	public String getName()
	{
		return Name;
	}

	public OwnContent getOwnContent()
	{
		return OwnContent;
	}
}
