/*
 * Declares an empty class with no fields or methods.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.ping;

public class ResVyprVpnPingModelData {

}
