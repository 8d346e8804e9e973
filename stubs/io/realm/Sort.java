package io.realm;

/**
 * Stand-in for Realm Java's io.realm.Sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
