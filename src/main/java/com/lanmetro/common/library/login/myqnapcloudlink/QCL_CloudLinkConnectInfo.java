package com.lanmetro.common.library.login.myqnapcloudlink;

/**
 * A cloud-link tunnel to a NAS: the local port it is mapped to and how it connects (P2P, relay or
 * LAN).
 */
public class QCL_CloudLinkConnectInfo {
    private final int mappedPort;
    private final int connectType;

    public QCL_CloudLinkConnectInfo(int mappedPort, int connectType) {
        this.mappedPort = mappedPort;
        this.connectType = connectType;
    }

    public int getMappedPortInt() {
        return mappedPort;
    }

    public int getMyQNAPcloudLinkConnectType() {
        return connectType;
    }
}
