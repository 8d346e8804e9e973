/*
 * Root of the release XML; the utility element holds the application list and may be absent.
 */
package com.zendavel.qvpn.api.app_update;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "docroot")
public class ResAppReleaseVersions {
    @Element(name = "utility", required = false)
    public Utility Utility;
}
