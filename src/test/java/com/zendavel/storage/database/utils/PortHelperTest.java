/*
 * Checks PortHelper.getPortForNas on one VpnEntry whose address and NasProperties change step by
 * step, then on a hub entry. Each step shows which source wins. The user-chosen LAN or internet
 * port is picked by address; with SSL on, the external or server secure port; then 443; and for a
 * hub, the HubProperties port as text.
 */
package com.zendavel.storage.database.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.VpnEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The port a saved entry is reached on.
 */
@RunWith(RobolectricTestRunner.class)
public class PortHelperTest {

    @Test
    public void lanAddressesUseTheLanPortOthersTheInternetPortThenReportedAndDefaultPorts() {
        NasProperties nas = new NasProperties();
        nas.setUserSelectedLanPort("8080");
        nas.setUserSelectedInternetPort("18080");
        VpnEntry entry = new VpnEntry();
        entry.setNasEntryType(nas);

        entry.setIpAddress("192.168.1.5");
        // A 192.168.x.x address counts as LAN.
        assertEquals("8080", PortHelper.getPortForNas(entry));
        entry.setIpAddress("172.32.0.1");
        assertEquals("18080", PortHelper.getPortForNas(entry));

        nas.setUserSelectedLanPort(null);
        nas.setUserSelectedInternetPort(null);
        nas.setUseSSL(true);
        nas.setServerSecurePort("5443");
        nas.setExternalSSLPort("8443");
        // With no user ports and SSL on, a non-LAN address takes the external SSL port.
        assertEquals("8443", PortHelper.getPortForNas(entry));
        entry.setIpAddress("10.1.1.1");
        // A 10.x.x.x address is LAN and takes the server secure port instead.
        assertEquals("5443", PortHelper.getPortForNas(entry));
        nas.setServerSecurePort(null);
        // With no server secure port, the LAN address falls back to 443.
        assertEquals("443", PortHelper.getPortForNas(entry));

        HubProperties hub = new HubProperties();
        hub.setPortNum(9999);
        VpnEntry hubEntry = new VpnEntry();
        hubEntry.setHubProperties(hub);
        // A hub entry has no NasProperties, and its int port comes back as a string.
        assertEquals("9999", PortHelper.getPortForNas(hubEntry));
    }
}
