/*
 * Maps one platform entry of an application. Equality by exact, case-sensitive PlatformName lets
 * the update check find the entry for its platform with contains and indexOf.
 */
package com.zendavel.qvpn.api.app_update;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "platform")
public class Platform {
    @Element(name = "platformName", required = false)
    public String   PlatformName;
    @Element(name = "software", required = false)
    public Software Software;

    /**
     * Probe constructor used to look up a platform by name in a list.
     */
    Platform(String platformName) {
        PlatformName = platformName;
    }

    /**
     * No-argument constructor for the XML parser.
     */
    Platform() {

    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        Platform platform = (Platform) obj;
        return PlatformName != null ? PlatformName.equals(platform.PlatformName) : platform.PlatformName == null;

    }

    @Override
    public int hashCode() {
        return PlatformName != null ? PlatformName.hashCode() : 0;
    }
}
