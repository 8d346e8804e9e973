/*
 * Adds two OpenVPN-specific steps to the generic handler: opening the config-converter screen for
 * a downloaded config URI, and building a profile from a path, which may return null.
 */
package com.zendavel.qvpn.vpn;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.openvpn.VpnProfile;
import com.zendavel.storage.database.tables.NasEntry;

public interface OpenVpnManagerHandler extends VpnManagerHandler {
    void startActivityForConfigConverter(NasEntry nasEntry,
                                         ResNasLoginModel resNasLoginModel,
                                         Uri uri);

    @Nullable
    VpnProfile createOvpnProfile(String path);
}
