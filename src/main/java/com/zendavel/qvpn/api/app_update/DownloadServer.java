/*
 * Maps the downloadServer element of the release XML, storing each inline server child as one
 * string in Server.
 */
package com.zendavel.qvpn.api.app_update;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "downloadServer", strict = false)
public class DownloadServer {
    @ElementList(inline = true, name = "server", required = false)
    public ArrayList<String> Server;

}
