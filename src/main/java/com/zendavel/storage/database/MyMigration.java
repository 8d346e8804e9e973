package com.zendavel.storage.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Realm migration for schema version 11 (BaseApplication). A store created at version 11 needs
 * no step; the steps from earlier versions are not part of this tree.
 */
public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
