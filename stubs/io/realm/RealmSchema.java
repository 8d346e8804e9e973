package io.realm;

/**
 * Stand-in for Realm Java's io.realm.RealmSchema: model classes looked up by simple name among
 * those the process has used (created, queried or stored).
 */
public class RealmSchema {
    RealmSchema() {
    }

    /** Null when no model class of that name is known, as for a class outside Realm's schema. */
    public RealmObjectSchema get(String className) {
        for (Class<?> clazz : RealmStore.KNOWN_CLASSES) {
            if (clazz.getSimpleName().equals(className)) {
                return new RealmObjectSchema(clazz);
            }
        }
        return null;
    }
}
