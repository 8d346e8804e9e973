/*
 * Contract through which a status broadcast receiver passes a parsed ConnectionStatus and its
 * detail string to the VPN manager, along with the handler, NAS entry and login model the receiver
 * was built with.
 */
package com.zendavel.qvpn.vpn;

import android.support.annotation.NonNull;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.openvpn.core.ConnectionStatus;
import com.zendavel.storage.database.tables.NasEntry;

public interface OpenVpnBroadcastListener {
    void onVpnConnectionStatusUpdated(@NonNull VpnManagerHandler vpnManagerHandler,
                                      @NonNull NasEntry nasEntry,
                                      @NonNull ResNasLoginModel resNasLoginModel,
                                      @NonNull ConnectionStatus status,
                                      @NonNull String detailStatus);
}
