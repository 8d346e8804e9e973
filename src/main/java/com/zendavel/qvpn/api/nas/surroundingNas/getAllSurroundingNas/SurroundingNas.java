/*
 * Maps one nas element of the discovery list to strings: identity, model, firmware build, address,
 * port and cloud host details. Only the name, ip, model names and port have getters; the other
 * fields are filled during parsing but not read here.
 */
package com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("nas")
public class SurroundingNas {

    @JsonProperty("name")
    private String Name;

    @JsonProperty("serialNum")
    private String SerialNum;

    @JsonProperty("modelName")
    private String ModelName;

    @JsonProperty("displayModelName")
    private String DisplayModelName;

    @JsonProperty("build")
    private String Build;

    @JsonProperty("version")
    private String Version;

    @JsonProperty("ip")
    private String Ip;

    /**
     * The port is kept as text, exactly as the device sends it; callers convert it if they need a
     * number.
     */
    @JsonProperty("port")
    private String Port;

    @JsonProperty("aType")
    private String AType;

    @JsonProperty("aPort")
    private String APort;

    @JsonProperty("myCloudHostName")
    private String MyCloudHostName;

    @JsonProperty("myCloudNasDomainNameServer")
    private String MyCloudNasDomainNameServer;

    public String getName() {
        return Name;
    }

    public String getIp() {
        return Ip;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getDisplayModelName() {
        return DisplayModelName;
    }

    public String getPort() {
        return Port;
    }
}
