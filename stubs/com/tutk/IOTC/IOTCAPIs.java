package com.tutk.IOTC;

/**
 * Stand-in for the TUTK IOTC device SDK (native, served by no registry). No session ever exists.
 */
public class IOTCAPIs {

    public static int IOTC_Get_Version_String() {
        return 0;
    }

    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        return -1;
    }
}
