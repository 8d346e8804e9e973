/*
 * Receives service connect and disconnect events, and each speed sample with its VPN flag.
 */
package com.zendavel.qvpn.speedgraph;

import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;

public interface NetworkSpeedAnalyzerCallback {
    void onServiceConnected();
    void onNetworkSpeedReceived(TxRxSpeedInfo info, boolean isVpn);
    void onServiceDisConnected();
}
