/*
 * Callbacks for VPN events: connected, outgoing interface set, disconnected with its cause, and
 * connection retry.
 */
package com.zendavel.qvpn.dashboard;

public interface VpnStatusListener {
  public void onVpnConnected(String message, boolean goToTierTwoBind);

  public void onVpnSetOutgoingInterfaceSuccess();

  public void onVpnDisconnected(Throwable cause, String message, boolean goToTierTwoBind,
                                boolean isUserInitiated);

  void onVpnConnectionRetry();
}
