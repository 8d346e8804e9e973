/*
 * Pairs a package item's name with its attr block. Both are public fields that are also reachable
 * through getters, and unknown elements are dropped.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "qItem")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QItem
{
	@JsonProperty("name")
	public String Name;
	@JsonProperty("attr")
	public Attr Attr;

	public String getName()
	{
		return Name;
	}

	public Attr getAttr()
	{
		return Attr;
	}
}
