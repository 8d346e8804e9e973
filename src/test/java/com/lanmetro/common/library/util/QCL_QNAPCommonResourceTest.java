/*
 * Checks the static helpers that turn a server's host and cloud name into URL-ready host names,
 * classify addresses as LAN, DDNS or neither, and decide when a typed device name should be
 * retried under its cloud domain name. Each test builds a bare server with only host and cloud
 * name set.
 */
package com.lanmetro.common.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How NAS addresses are read and completed before they go into a URL. */
@RunWith(RobolectricTestRunner.class)
public class QCL_QNAPCommonResourceTest {

    private static QCL_Server server(String host, String mycloudnas) {
        QCL_Server server = new QCL_Server();
        server.setHost(host);
        server.setMycloudnas(mycloudnas);
        return server;
    }

    @Test
    public void hostsAreCompletedForTheUrl() {
        // A bare name such as nas1 gets the cloud domain suffix; an IPv6 literal is wrapped in
        // brackets for the URL; an IPv4 address is left as is, and an empty host stays empty.
        assertEquals("nas1.myqnapcloud.com", QCL_QNAPCommonResource.getFullHostName(server("nas1", "")));
        assertEquals("[fe80::1]", QCL_QNAPCommonResource.getFullHostName(server("fe80::1", "")));
        assertEquals("10.0.0.2", QCL_QNAPCommonResource.getFullHostName(server("10.0.0.2", "")));
        assertEquals("", QCL_QNAPCommonResource.getFullHostName(server("", "")));
    }

    @Test
    public void theCloudLinkNameComesFromTheHostOrTheMyQnapCloudName() {
        // A bare host gives its cloud name; an IP host falls back to the stored cloud name and
        // gives "" without one; stripping the suffix ignores its case and keeps the case of the
        // name part, "Nas1".
        assertEquals("nas1.myqnapcloud.com", QCL_QNAPCommonResource.getVlinkHostName(server("nas1", "")));
        assertEquals("nas1.myqnapcloud.com", QCL_QNAPCommonResource.getVlinkHostName(server("10.0.0.2", "nas1.myqnapcloud.com")));
        assertEquals("", QCL_QNAPCommonResource.getVlinkHostName(server("10.0.0.2", "")));
        assertEquals("Nas1", QCL_QNAPCommonResource.getVlinkHostNameWithoutMyQnapCloud(server("Nas1.MyQNAPcloud.com", "")));
    }

    @Test
    public void addressKinds() {
        assertTrue(QCL_QNAPCommonResource.checkIsLanIP("10.1.2.3"));
        assertTrue(QCL_QNAPCommonResource.checkIsLanIP("172.16.0.1"));
        assertTrue(QCL_QNAPCommonResource.checkIsLanIP("192.168.1.10"));
        assertFalse(QCL_QNAPCommonResource.checkIsLanIP("172.32.0.1"));
        assertFalse(QCL_QNAPCommonResource.checkIsLanIP("203.0.113.5"));
        assertFalse(QCL_QNAPCommonResource.checkIsLanIP("10.0.0."));
        // A DDNS name here is a domain that is neither under the cloud domain nor an IP address.
        assertTrue(QCL_QNAPCommonResource.checkIsDDNS("nas.ddns.example"));
        assertFalse(QCL_QNAPCommonResource.checkIsDDNS("nas.myqnapcloud.com"));
        assertFalse(QCL_QNAPCommonResource.checkIsDDNS("203.0.113.5"));
    }

    @Test
    public void aTypedDeviceNameIsRetriedUnderItsMyQnapCloudName() {
        // A typed name that is only the start of a longer cloud name triggers a retry; one that
        // matches ignoring case does not, nor does an IP address.
        assertTrue(QCL_QNAPCommonResource.needTryMyqnapcloudAgain("abc", "abcdef.myqnapcloud.com"));
        assertFalse(QCL_QNAPCommonResource.needTryMyqnapcloudAgain("abc", "ABC.myqnapcloud.com"));
        assertFalse(QCL_QNAPCommonResource.needTryMyqnapcloudAgain("10.0.0.2", "abc.myqnapcloud.com"));
        ArrayList<String> domains = new ArrayList<>(Arrays.asList("nas.ddns.example", "nas1.myqnapcloud.com"));
        // The entry under the cloud domain is picked from a mixed list; an empty list gives null.
        assertEquals("nas1.myqnapcloud.com", QCL_QNAPCommonResource.getMyqnapcloudFromList(domains));
        assertNull(QCL_QNAPCommonResource.getMyqnapcloudFromList(new ArrayList<String>()));
    }
}
