package io.realm;

import java.util.Collection;

/**
 * Stand-in for Realm Java's io.realm.RealmCollection, with the member the app calls.
 */
public interface RealmCollection<E> extends Collection<E> {
    /** Deletes every object of the collection from the store; true if there were any. */
    boolean deleteAllFromRealm();
}
