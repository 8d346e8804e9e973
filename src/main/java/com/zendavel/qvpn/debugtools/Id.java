package com.zendavel.qvpn.debugtools;

/**
 * Ids stored with connection logs in the db.
 */
public class Id {
    /**
     * Stored for log entries built without an explicit id.
     */
    public static final int ID_DEFAULT = 0;
    public static final int ID_CONNECTED = 1;
    public static final int ID_DISCONNECTED = 2;
}
