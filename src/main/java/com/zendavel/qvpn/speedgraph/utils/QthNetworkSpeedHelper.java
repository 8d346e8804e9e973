package com.zendavel.qvpn.speedgraph.utils;

import com.zendavel.qth.QthVpnService;

/**
 * Reads the VPN counters from the running QTh session through QthVpnService's binder. Until the
 * binder is set the readings are invalid, so getVpnSpeed throws IllegalStateException.
 */
public class QthNetworkSpeedHelper extends AbstractNetworkSpeedHelper {
    private volatile QthVpnService.QthServiceBinder mQth;

    public void setQth(QthVpnService.QthServiceBinder qth) {
        mQth = qth;
    }

    @Override
    protected SpeedInfo getSpeedInfo(boolean isTx) {
        QthVpnService.QthServiceBinder qth = mQth;
        if (qth == null) {
            return new SpeedInfo(-1);
        }
        return new SpeedInfo(isTx ? qth.getTxBytes() : qth.getRxBytes());
    }
}
