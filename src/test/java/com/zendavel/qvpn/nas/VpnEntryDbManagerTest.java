/*
 * Checks how VpnEntryDbManager stores VPN entries in Realm: saving and replacing by id, removal,
 * sorting, filtering and searching, re-import of account-imported entries, and that writing
 * coordinates or a country with missing data still leaves the store open for the next write.
 * RealmTestCase provides the store. ctx sets the application context and resources the manager
 * reads before each test. Rows come from two helpers: save writes a hand-added entry with fixed
 * ports and credentials, and imported builds a row model for account q1.
 */
package com.zendavel.qvpn.nas;

import static org.junit.Assert.*;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.RealmTestCase;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.RealmResults;
import io.realm.Sort;

public class VpnEntryDbManagerTest extends RealmTestCase {
    @Before public void ctx() { BaseApplication.mContext = RuntimeEnvironment.getApplication(); ResUtils.init(BaseApplication.mContext); }

    private static NasRowItemViewModel imported(String name, boolean vpn) {
        return NasRowItemViewModel.newBuilder().withQid("q1").withNasName(name).withNasIpAddress("nas.example.org")
                .withShowVpn(vpn).withNasIconDrawableRes(R.drawable.qbu_ic_nas_unknown).build();
    }

    /**
     * A latency of 0 means no latency is saved. Any other value, including -1, is written.
     */
    private static void save(int id, String name, String ip, int latency) {
        VpnEntryDbManager.addOrUpdateNasDetails(id, name, ip, "admin", "pw", "Taiwan", false, 0, false,
                "8080", "443", "8080", "443", "8080", "8080", true, NasTypeEnum.ADDED_MANUALLY, true, 0, 1194, "psk", "tok",
                false, "5.0", "1.0", "TS-1", "TS-1", "0");
        // Latency is stored by IP address, not by entry id.
        if (latency != 0) VpnEntryDbManager.saveLatencyInDb(ip, latency);
    }

    private static List<String> names(RealmResults<VpnEntry> r) { List<String> l = new ArrayList<>(); for (VpnEntry e : r) l.add(e.getName()); return l; }

    @Test public void saveUpdateRemove() {
        save(10, "Alpha", "192.168.0.10", 0);
        // A second save with the same id 10 replaces the row, so the name changes and the count
        // stays at 1.
        save(10, "Alpha2", "192.168.0.11", 0);
        VpnEntry e = VpnEntryDbManager.getEntryForEntryId(10);
        assertEquals("Alpha2", e.getName());
        assertEquals("8080", e.getPort());
        assertEquals(1, VpnEntryDbManager.getNasCount());
        assertTrue(VpnEntryDbManager.removeNasDetailsFromDb(10));
        // The handle read before removal is now invalid, since a Realm object follows its deleted
        // row.
        assertFalse(e.isValid());
        // A second removal of the same id returns false because there is nothing left to delete.
        assertFalse(VpnEntryDbManager.removeNasDetailsFromDb(10));
        assertEquals(0, VpnEntryDbManager.getNasCount());
    }

    @Test public void filterSortSearch() {
        save(101, "beta", "192.168.0.1", 30);
        save(102, "Alpha", "192.168.0.2", -1);
        save(103, "gamma", "192.168.0.3", 12);
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid("q1").build());
        VpnEntryDbManager.saveQnapImportedNasIntoDb(imported("imp", true));

        // A fourth argument of 0 lists hand-added entries only, so the imported row "imp" is left
        // out.
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), names(VpnEntryDbManager.filterSortAndSearchNas(null, "name", Sort.ASCENDING, 0, null, false)));
        // Latency ascending gives gamma (12), then beta (30), then Alpha (-1). The descending line
        // gives beta, gamma, Alpha. So -1 sorts last in both directions.
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), names(VpnEntryDbManager.filterSortAndSearchNas(null, "latency", Sort.ASCENDING, 0, null, false)));
        assertEquals(Arrays.asList("beta", "gamma", "Alpha"), names(VpnEntryDbManager.filterSortAndSearchNas(null, "latency", Sort.DESCENDING, 0, null, false)));
        // The search "LPH" matches "Alpha" regardless of case, and with no sort field given.
        assertEquals(Collections.singletonList("Alpha"), names(VpnEntryDbManager.filterSortAndSearchNas(null, null, null, 0, "LPH", false)));
        // A fourth argument of 1 with account q1 lists only imported rows. The final true keeps
        // only rows whose VPN flag is on.
        assertEquals(Collections.singletonList("imp"), names(VpnEntryDbManager.filterSortAndSearchNas(Collections.singletonList("q1"), "name", Sort.ASCENDING, 1, null, true)));
        assertEquals(1, VpnEntryDbManager.filterSortAndSearchNas(null, null, null, 1, null, true).size());
        // the same NAS imported again (name in another case) only refreshes its VPN flag
        VpnEntryDbManager.saveQnapImportedNasIntoDb(imported("IMP", false));
        // The re-import turned the VPN flag off, so the VPN-only filter now finds nothing.
        assertEquals(0, VpnEntryDbManager.filterSortAndSearchNas(null, null, null, 1, null, true).size());
        // Three hand-added rows plus one imported row. The re-import with the name in another case
        // did not add a fifth.
        assertEquals(4, VpnEntryDbManager.getNasCount());
        // Passing an account list with no sort field raises IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> VpnEntryDbManager.filterSortAndSearchNas(Collections.singletonList("q1"), null, null, 0, null, false));
    }

    @Test public void coordinatesForAnImportedRowWithoutCountryLeaveNoTransactionOpen() {
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid("q1").build());
        VpnEntryDbManager.saveQnapImportedNasIntoDb(imported("imp", true));
        // The imported row has no country yet. It is the only imported row, so index 0 is the one
        // written.
        VpnEntryDbManager.saveLatLngInDb(VpnEntryDbManager.getAllImportedNasArray()[0].getId(), "Taiwan", 1d, 2d, "TW");
        // This save would fail if the coordinate write had left a write transaction open, since
        // Realm refuses to begin a second one.
        save(6, "y", "192.168.0.6", 0);
        assertEquals("y", VpnEntryDbManager.getEntryForEntryId(6).getName());
    }

    @Test public void saveCountryWithoutIpLeavesNoTransactionOpen() {
        // A null IP matches no row. The save on the next line proves no transaction was left open.
        VpnEntryDbManager.saveCountryInDb(null, "Taiwan", 1d, 2d, "TW");
        save(5, "x", "192.168.0.5", 0);
        VpnEntryDbManager.saveCountryInDb("192.168.0.5", "Japan", 1d, 2d, "JP");
        assertEquals("JP", VpnEntryDbManager.getEntryForEntryId(5).getCountryCode());
        // "x" is the only entry, so it is the one reported as last connected.
        assertEquals("x", VpnEntryDbManager.getLastConnected().getName());
    }
}
