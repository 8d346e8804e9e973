/*
 * Maps the install reply under the QDocRoot root onto public fields through Jackson, keyed by each
 * JsonProperty name. It has no func field, so a func element in the reply is skipped, as are all
 * other unknown elements, because ignoreUnknown is set.
 */
package com.zendavel.qvpn.api.nas.qpkg.iteminstall;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.zendavel.qvpn.api.nas.qpkg.common.CustomLogo;
import com.zendavel.qvpn.api.nas.qpkg.common.Firmware;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonRootName("QDocRoot")
public class ResQpkgItemInstall
{
    @JsonProperty("authPassed")
    public String AuthPassed;

    @JsonProperty("customLogo")
    public CustomLogo CustomLogo;

    @JsonProperty("DemoSiteSuppurt")
    public String DemoSiteSuppurt;

    @JsonProperty("hostname")
    public String Hostname;

    @JsonProperty("QNAPDDNS")
    public String QNAPDDNS;

    @JsonProperty("rfs_bits")
    public String Rfs_bits;

    @JsonProperty("sp")
    public String Sp;

    @JsonProperty("specVersion")
    public String SpecVersion;

    @JsonProperty("UPNPC")
    public String UPNPC;

    /**
     * These two fields carry an m prefix, unlike the rest. Jackson still binds them by the names
     * firmware and model, so renaming the Java fields does not change parsing.
     */
    @JsonProperty("firmware")
    public Firmware mFirmware;

    @JsonProperty("model")
    public Model mModel;
}
