/*
 * Checks how getPortInfo picks the internal (LAN) and external (Internet) port from a server
 * record, and which port getMappedInitPort starts from. With automatic ports off the typed ports
 * win; with them on, ports the NAS reported are preferred and the stored port is the fallback.
 */
package com.lanmetro.base.wrapper.utility;

import static org.junit.Assert.assertEquals;

import com.lanmetro.common.library.datastruct.QCL_Server;

import org.junit.Test;

/** Which ports a login uses for the LAN and the Internet. */
public class QBW_LoginHelperTest {

    private static QCL_Server server(boolean autoPort, String ssl) {
        QCL_Server server = new QCL_Server();
        server.setHost("nas.example");
        server.setPort("8080");
        server.setSSL(ssl);
        server.setUseAutoPort(autoPort);
        server.setUserInputInternalPort("8081");
        server.setUserInputExternalPort("18081");
        return server;
    }

    /**
     * Joins the two ports as "internal/external" for compact asserts.
     */
    private static String ports(QCL_Server server) {
        QBW_LoginHelper.PortInfo info = QBW_LoginHelper.getPortInfo(server, null);
        return info.getInternalPort() + "/" + info.getExternalPort();
    }

    @Test
    public void typedPortsAreUsedAsTheyAre() {
        QCL_Server server = server(false, "0");
        // A reported HTTP port of 9000 is ignored while automatic ports are off.
        server.setInternalHttpPort(9000);
        assertEquals("8081/18081", ports(server));
        assertEquals(8081, QBW_LoginHelper.getMappedInitPort(server, null));
    }

    @Test
    public void automaticPortsPreferWhatTheNasReported() {
        // Trace with SSL on: nothing reported gives the stored 8080 on both sides; a system SSL
        // port 443 replaces both; an internal HTTPS port 8443 replaces only the internal side; an
        // external HTTPS port 10443 only the external; the HTTP port 5000 changes nothing while
        // SSL is on.
        QCL_Server server = server(true, "1");
        assertEquals("8080/8080", ports(server));
        server.setSystemSSLPort("443");
        assertEquals("443/443", ports(server));
        server.setInternalHttpsPort(8443);
        assertEquals("8443/443", ports(server));
        server.setExternalHttpsPort(10443);
        assertEquals("8443/10443", ports(server));
        server.setInternalHttpPort(5000);
        assertEquals("8443/10443", ports(server));
        assertEquals(8443, QBW_LoginHelper.getMappedInitPort(server, null));

        // With SSL off and the system port -1, the internal side uses the HTTP port 5000 and the
        // external side falls back to the stored 8080.
        server.setSSL("0");
        server.setSystemPort("-1");
        assertEquals("5000/8080", ports(server));
    }

    @Test
    public void aPortBelowOneFallsBackToTheTypedPort() {
        QCL_Server server = server(true, "0");
        // A stored port of 0 with nothing reported makes automatic mode use the typed 8081 and
        // 18081.
        server.setPort("0");
        assertEquals("8081/18081", ports(server));
    }
}
