/*
 * Maps one application element of the update XML; non-strict parsing ignores child elements not
 * declared here. Equality by ApplicationName lets CheckForUpdateCallback find this app's entry
 * with contains and indexOf using a probe object.
 */
package com.zendavel.qvpn.api.app_update;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "application", strict = false)
public class Application {
    @Element(name = "companyName", required = false)
    public String     CompanyName;
    @Element(name = "productName", required = false)
    public String     ProductName;
    @Element(name = "internalProductName", required = false)
    public String     InternalProductName;
    @Element(name = "applicationName", required = false)
    public String     ApplicationName;
    @ElementList(inline = true, name = "platform", required = false)
    public ArrayList<Platform> Platform;

    /**
     * Probe constructor: the instance holds only the name to look up in a list.
     */
    Application(String applicationName) {
        ApplicationName = applicationName;
    }

    /**
     * No-argument constructor the XML parser uses to create instances.
     */
    Application() {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        Application application = (Application) obj;
        // Names match ignoring case, so a package name matches an applicationName that differs
        // only in letter case; two null names count as equal.
        return ApplicationName != null ? ApplicationName.equalsIgnoreCase(application.ApplicationName) : application.ApplicationName == null;

    }

    @Override
    public int hashCode() {
        return ApplicationName != null ? ApplicationName.hashCode() : 0;
    }
}
