package com.zendavel.stubs.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's web site: the software release list (the XML the app's update check
 * reads) and the list of the vendor's other mobile apps, both written from the releases and apps
 * published here.
 */
public class UpdateSiteStandIn extends StandIn {

    private final Map<String, String[]> mReleases = new LinkedHashMap<>();  // package -> version, build number
    private final Map<String, String[]> mApps = new LinkedHashMap<>();      // name -> icon, scheme, store URL

    public UpdateSiteStandIn() {
        publish("com.zendavel.mobile.qvpn", "1.8.12.0720", "41");
        addApp("Files", "https://www.nasvendor.example/icons/files.png", "standin-files://",
                "https://play.example/store/apps/details?id=com.example.files");
    }

    public void publish(String packageName, String version, String buildNumber) {
        mReleases.put(packageName, new String[]{version, buildNumber});
    }

    public void addApp(String name, String iconUrl, String scheme, String storeUrl) {
        mApps.put(name, new String[]{iconUrl, scheme, storeUrl});
    }

    @Override
    protected boolean serve(Call c) throws IOException {
        StringBuilder xml = new StringBuilder("<docroot>");
        if (c.path.equals("/SoftwareReleaseS.xml")) {
            xml.append("<utility><cachechk>").append(System.currentTimeMillis() / 1000).append("</cachechk>")
                    .append("<downloadServer><server>https://update.vendor.example</server></downloadServer>");
            for (Map.Entry<String, String[]> r : mReleases.entrySet()) {
                xml.append("<application><applicationName>").append(r.getKey()).append("</applicationName><platform>")
                        .append("<platformName>Android</platformName><software><buildNumber>").append(r.getValue()[1])
                        .append("</buildNumber><version>").append(r.getValue()[0]).append("</version><releaseDate>")
                        .append("2024/01/01</releaseDate><downloadURL>https://play.example/store/apps/details?id=")
                        .append(r.getKey()).append("</downloadURL><releaseNote>Release ").append(r.getValue()[0])
                        .append("</releaseNote></software></platform></application>");
            }
            xml.append("</utility>");
        } else if (c.path.equals("/en/mobile-apps/xml")) {
            xml.append("<mobileApp>");
            for (Map.Entry<String, String[]> a : mApps.entrySet()) {
                xml.append("<application><applicationName>").append(a.getKey()).append("</applicationName><platform>")
                        .append("<platformName>Android</platformName><software><iconpath>").append(a.getValue()[0])
                        .append("</iconpath><schemaName>").append(a.getValue()[1]).append("</schemaName><storeURL>")
                        .append(a.getValue()[2]).append("</storeURL></software></platform></application>");
            }
            xml.append("</mobileApp>");
        } else {
            return false;
        }
        c.xml(xml.append("</docroot>").toString().replace("&", "&amp;"));
        return true;
    }
}
