/*
 * Wraps a single qItem element. The getter and the public field expose the same value.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "ownContent")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OwnContent
{
	@JsonProperty("qItem")
	public QItem QItem;

	public QItem getQItem()
	{
		return QItem;
	}
}
