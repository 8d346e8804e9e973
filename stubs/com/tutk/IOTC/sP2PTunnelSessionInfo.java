package com.tutk.IOTC;

/**
 * Stand-in for the TUTK P2P tunnel session info (native SDK). The stand-in agent never opens a
 * session, so these values are never reported.
 */
public class sP2PTunnelSessionInfo {

    public int getAuthDataLen() { return 0; }
    public int getMode() { return -1; }
    public int getNatType() { return 0; }
    public String getRemoteIP() { return ""; }
    public int getSID() { return -1; }
    public int getVersion() { return 0; }
}
