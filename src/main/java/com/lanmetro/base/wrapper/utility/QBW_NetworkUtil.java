package com.lanmetro.base.wrapper.utility;

import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

public class QBW_NetworkUtil {

    /** A TV box NAS reached on this device needs no network; every other server does. */
    public static boolean needCheckNetwork(QCL_Server server) {
        return server != null && !server.isTVRemoteByAuto();
    }

    public static String getIPAddress(boolean useIPv4) {
        return QCL_NetworkCheck.getIPAddress(useIPv4);
    }
}
