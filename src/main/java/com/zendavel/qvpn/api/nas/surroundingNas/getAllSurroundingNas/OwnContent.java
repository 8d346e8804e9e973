/*
 * Maps the ownContent element, which holds a device count and the list of discovered NAS entries.
 */
package com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("ownContent")
public class OwnContent {

    @JsonProperty("nasTotal")
    private int nasTotal;

    /**
     * Repeated nas elements sit directly under ownContent with no wrapper element, so wrapping is
     * off; the list starts empty rather than null when none appear.
     */
    @JsonProperty("nas")
    @JacksonXmlElementWrapper(useWrapping = false)
    private ArrayList<SurroundingNas> mNas = new ArrayList<>();

    public ArrayList<SurroundingNas> getNas() {
        return mNas;
    }

    public void setNas(ArrayList<SurroundingNas> mNas) {
        this.mNas = mNas;
    }
}
