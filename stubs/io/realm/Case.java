package io.realm;

/**
 * Stand-in for Realm Java's io.realm.Case: string comparison with or without case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
