/*
 * Maps the customLogo element to its login logo and front logo values, both strings, with unknown
 * children ignored.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "customLogo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomLogo
{
	@JsonProperty("customLoginLogo")
	public String CustomLoginLogo;
	@JsonProperty("customFrontLogo")
	public String CustomFrontLogo;
}
