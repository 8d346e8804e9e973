package io.realm.internal;

/**
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of Realm's generated
 * proxy classes. The in-memory store keeps the plain model objects, so no class implements it and
 * the models' "instanceof RealmObjectProxy" checks are false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
