package com.zendavel.qnapcloudlinkp2p;

import android.content.Context;

import com.lanmetro.common.library.login.myqnapcloudlink.QCL_CloudLinkConnectInfo;

import java.util.HashMap;

/**
 * Stand-in for the native cloud-link tunnel (QUTK) library, which no registry serves. It opens no
 * tunnel: getSession always answers null, so logins go on with the other addresses.
 */
public class CloudAPIController {

    private static final CloudAPIController sInstance = new CloudAPIController();

    public static CloudAPIController getInstance() {
        return sInstance;
    }

    /**
     * Takes the cloud request headers the tunnel would send; without a tunnel they go unused.
     */
    public void initSetting(Context context, HashMap<String, String> requestProperties) {
    }

    /**
     * The local port mapped to the device's port through the tunnel; null: no tunnel.
     */
    public QCL_CloudLinkConnectInfo getSession(Context context, String deviceId, String accessToken, int port,
                                               String serverUniqueId, boolean isRetry) {
        return null;
    }
}
