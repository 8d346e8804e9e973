/*
 * Maps the three tunnel connection states to integer codes 0, 1 and 2, read back through
 * getTunnelStatus.
 */
package com.zendavel.qvpn.addtier2;

public enum TunnelStatusEnum {
    DISCONNECTED(0),
    CONNECTED(1),
    CONNECTING_DISCONNECTING(2);

    private final int mTunnelStatus;

    TunnelStatusEnum(final int tunnelStatus) {
        mTunnelStatus = tunnelStatus;
    }

    public int getTunnelStatus() {
        return mTunnelStatus;
    }
}
