package io.realm;

/**
 * Stand-in for Realm Java's io.realm.RealmChangeListener: called on the registering thread's
 * looper after a commit that changed what the listener watches.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
