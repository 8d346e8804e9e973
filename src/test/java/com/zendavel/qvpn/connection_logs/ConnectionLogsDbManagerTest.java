/*
 * Saves three connection logs for NAS 1 and 2 through ConnectionLogsDbManager and checks the
 * stored fields, the NAS, type and time filters, the NAS list, the clean-up of logs older than a
 * week and the removal of logs marked not to be saved. setup stores both NAS entries before each
 * test, and RealmTestCase provides the database.
 */
package com.zendavel.qvpn.connection_logs;

import static org.junit.Assert.*;

import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.storage.database.RealmTestCase;
import com.zendavel.storage.database.tables.ConnectionLogs;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmResults;

public class ConnectionLogsDbManagerTest extends RealmTestCase {
    /**
     * The manager reads the saved NAS entries, so both are stored first, with
     * BaseApplication.mContext pointed at the test application.
     */
    @Before public void setup() {
        BaseApplication.mContext = RuntimeEnvironment.getApplication();
        for (int id : new int[]{1, 2}) VpnEntryDbManager.addOrUpdateNasDetails(id, "nas" + id, "192.168.0." + id, "admin", "pw", "Taiwan", false, 0, false,
                "8080", "443", "8080", "443", "8080", "8080", true, NasTypeEnum.ADDED_MANUALLY, true, 0, 1194, "psk", "tok",
                false, "5.0", "1.0", "TS-1", "TS-1", "0");
    }

    @Test public void savedFilteredAndCleaned() {
        long now = System.currentTimeMillis();
        android.content.Context c = RuntimeEnvironment.getApplication();
        ConnectionLogsDbManager.saveConnectionLogs(c, now, 1, "up", 0, 1, 1, "a|b", 77);
        ConnectionLogsDbManager.saveConnectionLogs(c, now, 2, "err", 0, 3, 7, null, 78);
        // Eight days old (8 × 86,400,000 ms), so it falls outside a one-week window but inside a
        // 30-day one.
        ConnectionLogsDbManager.saveConnectionLogs(c, now - 8L * 86400000, 1, "old", 0, 2, 1, null, 79);
        // The first log of NAS 1 keeps the resource id, the "a|b" parameter string and the port
        // "8080" taken from the NAS entry.
        ConnectionLogs first = ConnectionLogsDbManager.getCurrentNasLogs(1, 0).get(0);
        assertEquals(77, first.getDebugLogResId()); assertEquals("a|b", first.getDebugLogParams()); assertEquals(1, first.getDebugLogId());
        assertEquals("8080", first.getPort());
        // debug error stored as error while debug logs are off
        assertEquals(1, ConnectionLogsDbManager.getFilteredResults("", 0, 3, 604800000L, true).size());
        assertEquals(1, ConnectionLogsDbManager.getFilteredResults("NAS1", 1, 0, 604800000L, true).size());
        // Widening to 30 days adds the eight-day-old log: 1 becomes 2.
        assertEquals(2, ConnectionLogsDbManager.getFilteredResults("NAS1", 1, 0, 30L * 86400000, true).size());
        assertEquals(2, ConnectionLogsDbManager.getAllConnectedNas(true, true).size());
        assertEquals(1, ConnectionLogsDbManager.getNextSessionId(1));
        // Removes only the eight-day-old log; both NAS still have a log, so the count of 2 holds.
        ConnectionLogsDbManager.deleteConnLogs1WeekBefore();
        assertEquals(2, ConnectionLogsDbManager.getAllConnectedNas(false, true).size());
        SharedPrefManager.setPreferenceValue(c, "PREFERENCE_DONT_SAVE_LOGS", true);
        ConnectionLogsDbManager.saveConnectionLogs(c, now, 2, "x", 1, 3, 1, null, 0);
        ConnectionLogsDbManager.removeConnLogsNotToBeSaved();
        // Three saved, one deleted as week-old, one added and then removed because the preference
        // is on: 3 − 1 + 1 − 1 = 2.
        assertEquals(2, Realm.getDefaultInstance().where(ConnectionLogs.class).findAll().size());
    }
}
