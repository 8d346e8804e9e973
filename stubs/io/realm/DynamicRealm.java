package io.realm;

/**
 * Stand-in for Realm Java's io.realm.DynamicRealm, the type a RealmMigration receives. The
 * in-memory store never migrates, so none is ever created.
 */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
