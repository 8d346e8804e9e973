package com.zendavel.storage.database;

import com.zendavel.storage.database.tables.ConnectionLogs;
import com.zendavel.storage.database.tables.ConnectionPerApp;
import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.tables.IdGenerator;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.QuWANUser;
import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.database.tables.VpnEntry;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the default Realm as BaseApplication configures it, emptied before and after each test (the
 * in-memory store outlives a test, a device's file would not). A plain Application runs, so only the
 * storage layer is set up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RealmTestCase {

    @Before
    @After
    public void openEmptyRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(11)
                .migration(new MyMigration())
                .allowWritesOnUiThread(true)
                .build());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (Class<? extends io.realm.RealmObject> table : new Class[]{VpnEntry.class, NasProperties.class,
                    HubProperties.class, Qid.class, QuWANUser.class, IdGenerator.class, ConnectionPerApp.class,
                    SpeedLog.class, QuadrantLog.class, ConnectionLogs.class}) {
                r.delete(table);
            }
        });
    }

    /** Adds test rows in one transaction, as the app's own writes would have left them. */
    protected static void store(io.realm.RealmObject... rows) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (io.realm.RealmObject row : rows) {
            realm.insert(row);
        }
        realm.commitTransaction();
    }
}
