/*
 * Checks the QID lifecycle in QidDbManager on the emptied default Realm. addOrUpdateQid inserts a
 * row or overwrites the row with the same qid, and logoutUserWithQid marks the row inactive and
 * deletes the VpnEntry rows linked to it; the active-QID queries reflect both. Entries are stored
 * only after their QIDs exist, because each takes the Qid fetched back by getQidObjectByQid. The
 * listener test idles the Robolectric main looper after each write, because Realm delivers change
 * notifications through the looper rather than during the commit.
 */
package com.zendavel.storage.database;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * QID rows: one per qid, active until logout, which also removes that QID's imported entries.
 */
public class QidDbManagerTest extends RealmTestCase {

    private static Qid qid(String qid, String accessToken) {
        // The email is set to the qid itself, so a test can pass the same string wherever an email
        // is asked for.
        return Qid.newBuilder().withQid(qid).withAccessToken(accessToken).withEmail(qid).build();
    }

    private static VpnEntry entry(int id, Qid associatedQid) {
        VpnEntry entry = new VpnEntry();
        entry.setId(id);
        entry.setName("nas" + id);
        entry.setIpAddress("10.0.0." + id);
        entry.setAssociatedQid(associatedQid);
        return entry;
    }

    @Test
    public void addOrUpdateQidKeepsOneRowPerQid() {
        QidDbManager.addOrUpdateQid(qid("a@example.org", "t1"));
        // This builder sets no email, to show that an update replaces the whole row rather than
        // merging fields.
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid("a@example.org").withAccessToken("t2").build());

        Qid stored = QidDbManager.getQidObjectByQid("a@example.org");
        assertEquals("t2", stored.getAccessToken());
        // every field is overwritten, nulls included
        assertNull(stored.getEmail());
        // the first allocated id is 0, stored one higher
        assertEquals(1, stored.getId());
        assertArrayEquals(new String[]{"a@example.org"}, QidDbManager.getAllActiveQidValue());
    }

    @Test
    public void logoutMakesQidInactiveAndRemovesOnlyItsEntries() {
        QidDbManager.addOrUpdateQid(qid("a", "ta"));
        QidDbManager.addOrUpdateQid(qid("b", "tb"));
        // Entry 2 belongs to b and entry 3 has no QID, so only entry 1 should go at logout.
        store(entry(1, QidDbManager.getQidObjectByQid("a")), entry(2, QidDbManager.getQidObjectByQid("b")),
                entry(3, null));

        QidDbManager.logoutUserWithQid("a");

        Qid loggedOut = QidDbManager.getQidObjectByQid("a");
        assertTrue(loggedOut.isInactive());
        // Logout clears the access token as well as setting the inactive flag.
        assertNull(loggedOut.getAccessToken());
        assertFalse(QidDbManager.isQidActiveForEmail("a"));
        assertTrue(QidDbManager.isQidActiveForEmail("b"));
        assertArrayEquals(new String[]{"b"}, QidDbManager.getAllActiveQidValue());
        RealmResults<VpnEntry> left = Realm.getDefaultInstance().where(VpnEntry.class).findAll();
        // The two remaining rows are read by position in unsorted results.
        assertEquals(Arrays.asList("nas2", "nas3"), Arrays.asList(left.get(0).getName(), left.get(1).getName()));
    }

    @Test
    public void activeQidListenerSeesEachCommitThatChangesTheList() {
        RealmResults<Qid> active = QidDbManager.getActiveQidsFromDb();
        List<List<String>> seen = new ArrayList<>();
        // parseRealmResults fills a new list on each call, so each element of seen is a snapshot
        // of one notification.
        active.addChangeListener(qids -> seen.add(QidDbManager.parseRealmResults(qids, new ArrayList<>())));

        QidDbManager.addOrUpdateQid(qid("a", "ta"));
        shadowOf(getMainLooper()).idle();
        QidDbManager.logoutUserWithQid("a");
        shadowOf(getMainLooper()).idle();

        // No notification arrives for the first, empty results, so seen holds one list per write:
        // [a] after the add and [] after the logout.
        assertEquals(Arrays.asList(Collections.singletonList("a"), Collections.emptyList()), seen);
    }
}
