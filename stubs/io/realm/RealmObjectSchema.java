package io.realm;

import java.lang.reflect.Field;

/**
 * Stand-in for Realm Java's io.realm.RealmObjectSchema: the schema of one model class, read from
 * its fields and annotations.
 */
public class RealmObjectSchema {
    private final Class<?> clazz;

    RealmObjectSchema(Class<?> clazz) {
        this.clazz = clazz;
    }

    /** The name of the @PrimaryKey field; throws when the class has none, as Realm does. */
    public String getPrimaryKey() {
        Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " doesn't have a primary key.");
        }
        return pk.getName();
    }
}
