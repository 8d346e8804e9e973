/*
 * Package-private hook that receives each speed sample and its VPN flag.
 */
package com.zendavel.qvpn.speedgraph.live;

import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;

interface LiveNetworkSpeedUi {
    void onNetworkSpeedReceived(TxRxSpeedInfo info, boolean isVpn);
}
