package com.zendavel.qvpn.speedgraph.utils;

import java.io.IOException;

/**
 * Samples the upload and download speed, from the device-wide counters (non-VPN) or from the VPN
 * session's counters. T is the source the VPN counters are read from.
 */
public interface INetworkSpeedHelper<T> {
    void reset();

    void initSetupForNonVpn();

    void initSetupForVpn(String vpnInterface) throws IOException;

    TxRxSpeedInfo getNonVpnSpeed();

    TxRxSpeedInfo getVpnSpeed() throws IOException;
}
