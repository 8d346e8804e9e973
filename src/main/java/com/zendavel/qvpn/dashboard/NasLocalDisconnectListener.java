/*
 * Receives the outcome of a local NAS disconnect, either the response model or an error string,
 * each with the caller's force-stop flag.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.disconnect_tier1.ResNasDisconnectModel;

public interface NasLocalDisconnectListener {

    void onDisconnectLocalNas(ResNasDisconnectModel nasEntry, boolean forceStop);
    void onErrorDisconnectLocalNas(String message, boolean forceStop);
}
