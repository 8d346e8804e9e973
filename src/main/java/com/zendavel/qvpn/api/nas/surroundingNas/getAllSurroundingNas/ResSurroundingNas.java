/*
 * Maps the QDocRoot XML document returned by the discovery request. Device details such as model,
 * firmware and hostname sit at the top level, and the discovered NAS list is nested under func,
 * then ownContent. Unknown elements are skipped, and getNas walks the nesting so callers need not
 * check each level.
 */
package com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.zendavel.qvpn.api.nas.qpkg.common.CustomLogo;
import com.zendavel.qvpn.api.nas.qpkg.common.Firmware;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("QDocRoot")
public class ResSurroundingNas {
    /**
     * Boxed Integer, so a reply without authPassed leaves it null rather than zero.
     */
    @JsonProperty("authPassed")
    private Integer authPassed;

    @JsonProperty("model")
    private Model model;

    @JsonProperty("firmware")
    private Firmware firmware;

    @JsonProperty("sp")
    private String sp;

    @JsonProperty("rfs_bits")
    private String rfsBits;

    @JsonProperty("specVersion")
    private String specVersion;

    @JsonProperty("hostname")
    private String hostname;

    /**
     * The key is matched exactly as written in the annotation, so changing its spelling would stop
     * this field from being read.
     */
    @JsonProperty("DemoSiteSuppurt")
    private String demoSiteSupport;

    @JsonProperty("customLogo")
    private CustomLogo customLogo;

    /**
     * Nested path to the discovered devices; read it through getNas.
     */
    @JsonProperty("func")
    private Func func;

    @JsonProperty("sleepSupport")
    private String sleepSupport;

    public Integer getAuthPassed() {
        return authPassed;
    }

    public void setAuthPassed(Integer authPassed) {
        this.authPassed = authPassed;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public Firmware getFirmware() {
        return firmware;
    }

    public void setFirmware(Firmware firmware) {
        this.firmware = firmware;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getRfsBits() {
        return rfsBits;
    }

    public void setRfsBits(String rfsBits) {
        this.rfsBits = rfsBits;
    }

    public String getSpecVersion() {
        return specVersion;
    }

    public void setSpecVersion(String specVersion) {
        this.specVersion = specVersion;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getDemoSiteSupport() {
        return demoSiteSupport;
    }

    public void setDemoSiteSupport(String demoSiteSupport) {
        this.demoSiteSupport = demoSiteSupport;
    }

    public CustomLogo getCustomLogo() {
        return customLogo;
    }

    public void setCustomLogo(CustomLogo customLogo) {
        this.customLogo = customLogo;
    }

    public Func getFunc() {
        return func;
    }

    public void setFunc(Func func) {
        this.func = func;
    }

    public String getSleepSupport() {
        return sleepSupport;
    }

    public void setSleepSupport(String sleepSupport) {
        this.sleepSupport = sleepSupport;
    }

    /**
     * Returns the nas entries under func and then ownContent, or null when either level is missing
     * from the reply; an empty list means ownContent was present with no nas elements. Example: a
     * reply with func but no ownContent yields null.
     */
    public ArrayList<SurroundingNas> getNas() {
        if (func != null && func.getOwnContent() != null) {
            return func.getOwnContent().getNas();
        }
        return null;
    }
}
