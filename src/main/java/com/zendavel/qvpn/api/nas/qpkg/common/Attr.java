/*
 * Maps the attr element of a package item. Every attribute is held as a raw string, including
 * numeric-looking ones such as ports, window sizes and versions, so callers must parse them
 * themselves. Fields are public and bound by their property names, and unknown elements are
 * ignored. Only enable, installed, status and version have getters.
 */
package com.zendavel.qvpn.api.nas.qpkg.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "attr")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attr
{
	@JsonProperty("store")
	public String Store;
	/**
	 * Minimum and maximum firmware versions as text; compared as plain strings, "4.10" sorts
	 * before "4.9", so version ordering needs numeric parsing.
	 */
	@JsonProperty("fw_ver_min")
	public String Fw_ver_min;
	@JsonProperty("fw_ver_max")
	public String Fw_ver_max;
	@JsonProperty("have_to_update")
	public String Have_to_update;
	@JsonProperty("sysApp")
	public String SysApp;
	@JsonProperty("addOn")
	public String AddOn;
	/**
	 * The element is named class, which is a Java keyword, so the field is named Class and the
	 * annotation binds the element to it.
	 */
	@JsonProperty("class")
	public String Class;
	@JsonProperty("shell")
	public String Shell;
	@JsonProperty("provider")
	public String Provider;
	@JsonProperty("version")
	public String Version;
	@JsonProperty("author")
	public String Author;
	@JsonProperty("date")
	public String Date;
	@JsonProperty("enable")
	public String Enable;
	@JsonProperty("installPath")
	public String InstallPath;
	@JsonProperty("desktop")
	public String Desktop;
	@JsonProperty("QPKGFile")
	public String QPKGFile;
	@JsonProperty("needConfiguration")
	public String NeedConfiguration;
	@JsonProperty("configPath")
	public String ConfigPath;
	@JsonProperty("sslEnable")
	public String SslEnable;
	/**
	 * Port stays a string; convert it before use, since nothing here checks that it is numeric.
	 */
	@JsonProperty("sslPort")
	public String SslPort;
	@JsonProperty("webUI")
	public String WebUI;
	@JsonProperty("webPort")
	public String WebPort;
	@JsonProperty("installed")
	public String Installed;
	@JsonProperty("status")
	public String Status;
	/**
	 * Default, minimum and maximum window width and height follow, all stored as strings.
	 */
	@JsonProperty("winW")
	public String WinW;
	@JsonProperty("winH")
	public String WinH;
	@JsonProperty("winminW")
	public String WinminW;
	@JsonProperty("winminH")
	public String WinminH;
	@JsonProperty("winmaxW")
	public String WinmaxW;
	@JsonProperty("winmaxH")
	public String WinmaxH;
	@JsonProperty("userDataPath")
	public String UserDataPath;
	@JsonProperty("displayName")
	public String DisplayName;
	@JsonProperty("visible")
	public String Visible;
	@JsonProperty("webServerPort")
	public String WebServerPort;
	@JsonProperty("webServerEnable")
	public String WebServerEnable;
	@JsonProperty("task_info")
	public String Task_info;
	@JsonProperty("boot_run_status")
	public String Boot_run_status;
	@JsonProperty("servPort")
	public String ServPort;
	@JsonProperty("force_visible")
	public String Force_visible;
	@JsonProperty("openIn")
	public String OpenIn;

	/**
	 * These four getters are the only accessors; every other attribute is read through its public
	 * field.
	 */
	public String getEnable()
	{
		return Enable;
	}

	public String getInstalled()
	{
		return Installed;
	}

	public String getStatus()
	{
		return Status;
	}

	public String getVersion()
	{
		return Version;
	}
}
