package io.realm;

/**
 * Stand-in for Realm Java's io.realm.RealmMigration. The in-memory store always starts at the
 * configured schema version, so it never has an older layout to migrate.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
