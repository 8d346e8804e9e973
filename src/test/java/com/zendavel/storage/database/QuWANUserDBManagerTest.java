/*
 * Checks that QuWANUserDBManager keys QuWANUser rows by user id. This holds whether a row is
 * written by addOrUpdateUser on INSTANCE or by the static updateAccessKey. The access key is
 * stored encoded and read back through RealmHelper.getDecodedText.
 */
package com.zendavel.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zendavel.qvpn.quwan.QuWANUserDBManager;
import com.zendavel.storage.database.tables.QuWANUser;

import org.junit.Test;

import io.realm.Realm;

/**
 * QuWAN users: one row per user id.
 */
public class QuWANUserDBManagerTest extends RealmTestCase {

    @Test
    public void addOrUpdateUserKeepsOneRowPerUserId() {
        QuWANUserDBManager.INSTANCE.addOrUpdateUser("u1", "t1", "org", "u1@example.org", "user", "pw", "standard", "k1");
        QuWANUserDBManager.INSTANCE.addOrUpdateUser("u1", "t2", "org", "u1@example.org", "user", "pw", "standard", "k2");
        // updateToken for an unknown id creates no row, as the count of one below shows.
        QuWANUserDBManager.updateToken("nobody", "t3");

        QuWANUser user = QuWANUserDBManager.getUserByUserId("u1");
        assertEquals("t2", user.getToken());
        assertEquals("k2", RealmHelper.getDecodedText(user.getAccessKey()));
        assertEquals(1, Realm.getDefaultInstance().where(QuWANUser.class).findAll().size());
        assertNull(QuWANUserDBManager.getUserByUserId("nobody"));
    }

    @Test
    public void anAccessKeyForANewUserIsStoredUnderItsId() {
        // updateAccessKey on an id with no row creates the row, and the second call overwrites
        // token and key instead of adding a row.
        QuWANUserDBManager.updateAccessKey("u9", "t1", "k1");
        QuWANUserDBManager.updateAccessKey("u9", "t2", "k2");
        assertEquals("t2", QuWANUserDBManager.getUserByUserId("u9").getToken());
        assertEquals(1, Realm.getDefaultInstance().where(QuWANUser.class).findAll().size());
    }
}
