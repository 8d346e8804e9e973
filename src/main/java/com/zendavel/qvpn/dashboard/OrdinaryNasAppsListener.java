/*
 * Receives either the list of ordinary NAS applications or a bare error signal.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Application;

import java.util.ArrayList;

public interface OrdinaryNasAppsListener {

    void onReceiveNasApps(ArrayList<Application> ordinaryNasApps);
    void onErrorNasApps();
}
