package com.tutk.IOTC;

/**
 * Stand-in for the TUTK P2P tunnel agent (native SDK, served by no registry). The agent starts,
 * but no device is reachable: every connect fails, so no port is ever mapped.
 */
public class P2PTunnelAPIs {

    /** Any negative value is an error to the callers. */
    private static final int NOT_REACHABLE = -1;

    public interface IP2PTunnelCallback {
        void onTunnelStatusChanged(int nErrCode, int nSID);

        int onTunnelSessionInfoChanged(sP2PTunnelSessionInfo sSessionInfo);
    }

    public P2PTunnelAPIs(IP2PTunnelCallback callback) {
    }

    public int P2PTunnelAgentInitialize(int maxSessions) {
        return 0;
    }

    public int P2PTunnelAgentDeInitialize() {
        return 0;
    }

    public int P2PTunnelAgent_Connect(String uid, byte[] authData, int authDataLength, int[] errFromDevice) {
        errFromDevice[0] = NOT_REACHABLE;
        return NOT_REACHABLE;
    }

    public int P2PTunnelAgent_PortMapping(int sid, int localPort, int remotePort) {
        return NOT_REACHABLE;
    }

    public void P2PTunnelAgent_StopPortMapping(int index) {
    }

    public int P2PTunnelAgent_Disconnect(int sid) {
        return NOT_REACHABLE;
    }
}
