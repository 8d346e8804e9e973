/*
 * Maps the QDocRoot reply to an enable request: the auth result, host name, model, firmware, logos
 * and assorted flags, with every scalar value kept as a string. Unknown elements are ignored, so
 * extra reply fields do not fail parsing.
 */
package com.zendavel.qvpn.api.nas.qpkg.itemenable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.zendavel.qvpn.api.nas.qpkg.common.CustomLogo;
import com.zendavel.qvpn.api.nas.qpkg.common.Firmware;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;

@JsonRootName(value = "QDocRoot")
@JsonIgnoreProperties(ignoreUnknown = true)

public class ResQpkgItemEnable
{
	@JsonProperty("authPassed")
	public String AuthPassed;
	@JsonProperty("customLogo")
	public CustomLogo CustomLogo;
	@JsonProperty("hostname")
	public String Hostname;
	@JsonProperty("model")
	public Model Model;
	/**
	 * Bound to the element with exactly this name; changing the annotation value would stop it
	 * matching.
	 */
	@JsonProperty("DemoSiteSuppurt")
	public String DemoSiteSuppurt;
	@JsonProperty("sp")
	public String Sp;
	@JsonProperty("specVersion")
	public String SpecVersion;
	@JsonProperty("firmware")
	public Firmware Firmware;
	@JsonProperty("rfs_bits")
	public String Rfs_bits;
	@JsonProperty("QNAPDDNS")
	public String QNAPDDNS;
	@JsonProperty("UPNPC")
	public String UPNPC;
}
