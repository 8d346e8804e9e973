/*
 * Maps the func element of the discovery reply: its name and the nested ownContent block that
 * carries the NAS list; unknown child elements are ignored, so extra fields from the device do not
 * fail parsing.
 */
package com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("func")
public class Func {

    @JsonProperty("name")
    private String name;

    @JsonProperty("ownContent")
    private OwnContent ownContent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OwnContent getOwnContent() {
        return ownContent;
    }

    public void setOwnContent(OwnContent ownContent) {
        this.ownContent = ownContent;
    }

}
