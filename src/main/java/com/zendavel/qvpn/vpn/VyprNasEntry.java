/*
 * Minimal NAS description built from an address, a protocol and a port alone. Its id is always 0,
 * and it reports neither a remembered password nor a passed SSL certificate.
 */
package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;

public class VyprNasEntry implements NasMinimalInfoProvider {
    private String ipAddress;
    private ProtocolEnum mProtocol;
    private String mPort;

    public VyprNasEntry(String ipAddress, ProtocolEnum protocol, String port) {
        this.ipAddress = ipAddress;
        this.mProtocol = protocol;
        this.mPort = port;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setmProtocol(ProtocolEnum mProtocol) {
        this.mProtocol = mProtocol;
    }

    public void setmPort(String mPort) {
        this.mPort = mPort;
    }

    @Override
    public int getId() {
        return 0;
    }

    public ProtocolEnum getmProtocol() {
        return mProtocol;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public String getProtocolAsString() {
        // A protocol must be set before this call; the string comes from the enum's getProtocol.
        return getmProtocol().getProtocol();
    }

    @Override
    public String getPort() {
        return mPort;
    }

    @Override
    public boolean getDoRememberPassword() {
        return false;
    }

    @Override
    public boolean getSSLCertificatePassed() {
        return false;
    }
}
