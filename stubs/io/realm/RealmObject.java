package io.realm;

/**
 * Stand-in for Realm Java's io.realm.RealmObject, the base of the app's model classes. An object
 * is managed once the in-memory store (RealmStore) holds it; a managed object is valid until it
 * is deleted.
 */
public abstract class RealmObject {
    transient RealmStore realm$store;

    /** Deletes this managed object; needs a write transaction, as in Realm. */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$store.remove(this);
    }

    /** An unmanaged object is always valid; a managed one until it is deleted. */
    public final boolean isValid() {
        return realm$store == null || realm$store.contains(this);
    }
}
