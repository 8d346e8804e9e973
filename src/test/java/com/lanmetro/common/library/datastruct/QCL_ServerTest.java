/*
 * Unit checks of the server record and session value types, plus the helper that builds a
 * connection item from a server. They cover parsing of the semicolon-separated LAN list and
 * comma-separated DDNS list, the record of tried addresses per host and port, port parsing and URL
 * parts of a session, the identity rules behind equals and MAC comparison, and that the copy
 * constructor does not share its lists with the source.
 */
package com.lanmetro.common.library.datastruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** Server record rules: address lists, tried addresses, ports, SSL and identity. */
public class QCL_ServerTest {

    @Test
    public void addressListsAreParsedFromTheirTextForms() {
        QCL_Server server = new QCL_Server();
        // Split on ';' and trimmed, with the empty piece after the last ';' dropped; entries are
        // keyed by position as the strings "0" and "1".
        server.setLocalIPstring("10.0.0.2; 10.0.0.3;");
        HashMap<String, String> expected = new HashMap<>();
        expected.put("0", "10.0.0.2");
        expected.put("1", "10.0.0.3");
        assertEquals(expected, server.getLocalIP());

        // Split on ',' and trimmed, with the blank middle piece dropped; null gives an empty list,
        // not null.
        server.setDDNS(" a.example.com, ,b.example.org");
        assertEquals(Arrays.asList("a.example.com", "b.example.org"), server.getDdnsList());
        server.setDDNS(null);
        assertTrue(server.getDdnsList().isEmpty());
    }

    @Test
    public void triedAddressesAreKeptPerHostAndPortUntilTheLoginIsCleaned() {
        QCL_Server server = new QCL_Server();
        // A try is keyed by host and port together, so the same host on 443 counts as untried; the
        // list's values hold the host.
        server.addAlreadyTryAddress("nas.example", "8080");
        assertTrue(server.isAlreadyTry("nas.example", "8080"));
        assertFalse(server.isAlreadyTry("nas.example", "443"));
        assertTrue(server.getAlreadytryList().containsValue("nas.example"));

        server.cleanLoginRelatedList();
        assertFalse(server.isAlreadyTry("nas.example", "8080"));
    }

    @Test
    public void portsAndSchemeOfServerAndSession() {
        QCL_Server server = new QCL_Server();
        server.setPort("8080");
        assertEquals(8080, server.getPortInt());
        server.setPort("");
        // An empty or non-numeric port reads as -1 rather than throwing.
        assertEquals(-1, server.getPortInt());
        server.setPort("http");
        assertEquals(-1, server.getPortInt());
        assertFalse(server.isSSL());
        server.setSSL("1");
        assertTrue(server.isSSL());

        QCL_Session https = new QCL_Session("nas", "10.0.0.2", "admin", "cHc=", true, "sid", "443", "1", "5.0.0", "");
        assertEquals("https://10.0.0.2:443", https.getSSL() + https.getServerHost() + https.getPort());
        assertEquals(443, https.getPortInt());
        https.setPortInt(5001);
        assertEquals(":5001", https.getPort());
        QCL_Session http = new QCL_Session("nas", "10.0.0.2", "admin", "cHc=", false, "sid", ":8080", "0", "5.0.0", "");
        assertEquals("http://10.0.0.2:8080", http.getSSL() + http.getServerHost() + http.getPort());
    }

    @Test
    public void identityFollowsTheUniqueIdOrTheHostBeforeSaving() {
        QCL_Server a = new QCL_Server();
        QCL_Server b = new QCL_Server();
        a.setHost("NAS.example");
        b.setHost("nas.example");
        // Without unique IDs, equality compares hosts ignoring case; once only a has an ID they
        // differ, and equal IDs make them equal whatever the hosts.
        assertEquals(a, b);
        a.setUniqueID("id-1");
        assertNotEquals(a, b);
        b.setUniqueID("id-1");
        b.setHost("other.example");
        assertEquals(a, b);

        a.setMAC0("00:11:22:33:44:55");
        // An empty MAC on b passes the empty-or-same check but not the same check; two different
        // MACs fail it.
        assertTrue(a.hasEmptyOrSameMacAddress(b));
        assertFalse(a.hasSameMacAddress(b));
        b.setMAC0("00:11:22:33:44:66");
        assertFalse(a.hasEmptyOrSameMacAddress(b));
    }

    @Test
    public void aCopyHasItsOwnAddressLists() {
        QCL_Server original = new QCL_Server();
        original.setLocalIPstring("10.0.0.2");
        original.setDDNS("a.example.com");
        // Changes to the copy's LAN list, DDNS list and tried addresses leave the original's
        // single entries and empty tried list as they were.
        QCL_Server copy = new QCL_Server(original);
        copy.setLocalIPstring("10.0.0.9");
        copy.getDdnsList().add("b.example.com");
        copy.addAlreadyTryAddress("10.0.0.9", "80");
        assertEquals("10.0.0.2", original.getLocalIP().get("0"));
        assertEquals(1, original.getDdnsList().size());
        assertTrue(original.getAlreadytryList().isEmpty());
    }

    @Test
    public void manualPortsGoToTheTypedHostAndLanAsInternalAndElsewhereAsExternal() {
        QCL_Server server = new QCL_Server();
        server.setUserInputInternalPort("8080");
        server.setUserInputExternalPort("18080");

        // The address equals the typed host, so the typed internal port 8080 is used and the item
        // is marked as using user input.
        QCL_IPInfoItem host = QCL_LoginUtil.getConnetItem(server, "nas.example", "nas.example", false, 7, false);
        assertEquals("8080", host.getPort());
        assertEquals(QCL_IPInfoItem.InternalPort, host.getPorttype());
        assertTrue(host.isUseUserInputPort());

        // With the last argument true the LAN address also gets the internal port.
        QCL_IPInfoItem lan = QCL_LoginUtil.getConnetItem(server, "nas.example", "10.0.0.2", false, 1, true);
        assertEquals("8080", lan.getPort());

        // A DDNS address with the fourth argument true gets the external port 18080; the connect
        // type 7 passes through and the item is marked for one try.
        QCL_IPInfoItem ddns = QCL_LoginUtil.getConnetItem(server, "nas.example", "ddns.example.org", true, 7, false);
        assertEquals("18080", ddns.getPort());
        assertEquals(QCL_IPInfoItem.ExternalPort, ddns.getPorttype());
        assertEquals(7, ddns.getConnectIPType());
        assertTrue(ddns.getOneTry());
    }
}
