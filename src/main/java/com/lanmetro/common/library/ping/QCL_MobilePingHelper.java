package com.lanmetro.common.library.ping;

import android.content.Context;

import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

/**
 * Records the device's network state in the debug log when a cloud request failed, so a report
 * shows whether the phone itself was online.
 */
public class QCL_MobilePingHelper {

    public static void doPing(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.log("network check: type=" + QCL_NetworkCheck.getConnectiveType(context)
                        + " ipv4=" + QCL_NetworkCheck.getIPAddress(true) + " ipv6=" + QCL_NetworkCheck.getIPAddress(false));
            }
        }).start();
    }
}
