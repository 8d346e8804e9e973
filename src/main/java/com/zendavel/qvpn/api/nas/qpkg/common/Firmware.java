/*
 * Maps the firmware element into version, number, build, patch and build time strings. No numeric
 * parsing happens, and other elements are ignored.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "firmware")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Firmware
{
	@JsonProperty("version")
	public String Version;
	@JsonProperty("number")
	public String Number;
	@JsonProperty("build")
	public String Build;
	@JsonProperty("patch")
	public String Patch;
	@JsonProperty("buildTime")
	public String BuildTime;
}
