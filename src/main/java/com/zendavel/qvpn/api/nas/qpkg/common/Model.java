/*
 * Maps the model element: several model-name variants plus platform and feature flags, all as
 * strings. Flags such as encryptfsSupported and storage_v2 are kept as raw text, so callers decide
 * how to interpret their values.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "model")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Model
{
	@JsonProperty("internalModelName")
	public String InternalModelName;
	@JsonProperty("displayModelName")
	public String DisplayModelName;
	@JsonProperty("customModelName")
	public String CustomModelName;
	@JsonProperty("modelName")
	public String ModelName;
	@JsonProperty("sas_model")
	public String Sas_model;
	@JsonProperty("platform_ex")
	public String Platform_ex;
	@JsonProperty("platform")
	public String Platform;
	@JsonProperty("encryptfsSupported")
	public String EncryptfsSupported;
	@JsonProperty("storage_v2")
	public String Storage_v2;
}
