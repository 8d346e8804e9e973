/*
 * Maps the item-info reply, whose root element is QDocRoot, onto public fields through Jackson.
 * Each field is filled from the element named in its JsonProperty. Because ignoreUnknown is set,
 * elements with no matching field are skipped rather than failing the parse.
 */
package com.zendavel.qvpn.api.nas.qpkg.iteminfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.zendavel.qvpn.api.nas.qpkg.common.CustomLogo;
import com.zendavel.qvpn.api.nas.qpkg.common.Firmware;
import com.zendavel.qvpn.api.nas.qpkg.common.Func;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;

@SuppressWarnings("unused")
@JsonRootName("QDocRoot")
@JsonIgnoreProperties(ignoreUnknown=true)
public class ResQpkgItemInfo
{
    @JsonProperty("authPassed")
    public String AuthPassed;

    @JsonProperty("customLogo")
    public CustomLogo CustomLogo;

    /**
     * The element name is spelled DemoSiteSuppurt, and the reply must use exactly that name for
     * this field to be filled.
     */
    @JsonProperty("DemoSiteSuppurt")
    public String DemoSiteSuppurt;

    @JsonProperty("firmware")
    public Firmware Firmware;

    @JsonProperty("func")
    public Func Func;

    @JsonProperty("hostname")
    public String Hostname;

    @JsonProperty("model")
    public Model Model;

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
     * Other values are read straight from the public fields. This returns null when the reply had
     * no func element, since Jackson leaves missing fields at their default.
     */
    public Func getFunc()
    {
        return Func;
    }
}
