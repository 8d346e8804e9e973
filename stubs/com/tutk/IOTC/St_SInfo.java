package com.tutk.IOTC;

/**
 * Stand-in for the TUTK IOTC session info (native SDK). Mode: 0 P2P, 1 relay, 2 LAN.
 */
public class St_SInfo {
    public int Mode = -1;
}
