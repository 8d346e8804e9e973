/*
 * Checks how ConnectionPerAppDbMannager decides VPN bypass for a package, on the default Realm
 * that RealmTestCase empties around each test. Writes go through updateForAll and updateApp, and
 * reads go through isBypassVpn, isBypassVpnForAll and getAppPackagesFor. The two tests show that
 * the order of the writes matters, because updateForAll clears the per-app rows written before it.
 */
package com.zendavel.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendavel.qvpn.settings.connectionperapp.ConnectionPerAppDbMannager;

import org.junit.Test;

import java.util.Collections;

/**
 * Per-app VPN bypass: an app's own row, else the all-apps row, else no bypass.
 */
public class ConnectionPerAppDbMannagerTest extends RealmTestCase {

    @Test
    public void appsFollowTheirOwnRowOrTheAllAppsDefault() {
        // With no rows at all, the answer is false.
        assertFalse(ConnectionPerAppDbMannager.isBypassVpn("com.example.a"));

        ConnectionPerAppDbMannager.updateForAll(true);
        // For com.example.a its own row (false) wins over the all-apps row (true), while
        // com.example.b has no row and falls back to true.
        ConnectionPerAppDbMannager.updateApp("com.example.a", false);
        assertFalse(ConnectionPerAppDbMannager.isBypassVpn("com.example.a"));
        assertTrue(ConnectionPerAppDbMannager.isBypassVpn("com.example.b"));
        // the all-apps row is never listed as a package
        assertEquals(Collections.emptyList(), ConnectionPerAppDbMannager.getAppPackagesFor(true));

        ConnectionPerAppDbMannager.updateApp("com.example.a", true);
        // getAppPackagesFor lists only packages whose own row holds the value asked for.
        assertEquals(Collections.singletonList("com.example.a"), ConnectionPerAppDbMannager.getAppPackagesFor(true));
        assertEquals(Collections.emptyList(), ConnectionPerAppDbMannager.getAppPackagesFor(false));
    }

    @Test
    public void updateForAllDropsEarlierPerAppChoices() {
        ConnectionPerAppDbMannager.updateApp("com.example.a", true);
        // Called after updateApp, this removes com.example.a's true row, so that app then follows
        // the all-apps false.
        ConnectionPerAppDbMannager.updateForAll(false);

        assertFalse(ConnectionPerAppDbMannager.isBypassVpn("com.example.a"));
        assertFalse(ConnectionPerAppDbMannager.isBypassVpnForAll());
        assertEquals(Collections.emptyList(), ConnectionPerAppDbMannager.getAppPackagesFor(true));
    }
}
