/*
 * Receives installed application package names once background loading finishes.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import java.util.ArrayList;

public interface AppsListUpdateListener {
    void onAppsListFetchingComplete(ArrayList<String> installedApplications);
}
