/*
 * Maps the utility element. Its inline application children fill the Application list that
 * CheckForUpdateCallback searches by name; the list may be null when there are none.
 */
package com.zendavel.qvpn.api.app_update;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "utility")
public class Utility {
    @Element(name = "cachechk", required = false)
    public String Cachechk;
    @Element(name = "downloadServer", required = false)
    public DownloadServer DownloadServer;
    @ElementList(inline = true, name = "application", required = false)
    public ArrayList<Application> Application;

}
