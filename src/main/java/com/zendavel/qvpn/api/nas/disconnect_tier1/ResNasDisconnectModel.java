/*
 * Maps the logout reply, read as XML rooted at QDocRoot, keeping only authPassed and ignoring
 * other elements. authPassed is an Integer, so it is null when the reply lacks it.
 */
package com.zendavel.qvpn.api.nas.disconnect_tier1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("QDocRoot")
public class ResNasDisconnectModel {

    @JsonProperty("authPassed")
    private Integer authPassed;

    public Integer getAuthPassed() {
        return authPassed;
    }
}
