/*
 * Maps a platform's software release. Version and BuildNumber are the fields the update check
 * compares, and each inline downloadURL entry becomes one string in DownloadURL.
 */
package com.zendavel.qvpn.api.app_update;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "software")
public class Software {
    @Element(name = "buildNumber", required = false)
    public String BuildNumber;
    @Element(name = "version", required = false)
    public String Version;
    @Element(name = "releaseDate", required = false)
    public String ReleaseDate;
    @ElementList(inline = true, name = "downloadURL", entry = "downloadURL", required = false)
    public ArrayList<String> DownloadURL;
    @Element(name = "releaseNote", required = false)
    public String ReleaseNote;

}
