/*
 * Declares two callbacks with no arguments: one for a VPN stop that has begun, one for a VPN that
 * is already inactive.
 */
package com.zendavel.qth;

public interface OptionalStopQthHandler {
    void onVpnStopInitiated();
    void onVpnNotActiveAlready();
}
