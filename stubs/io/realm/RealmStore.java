package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the storage engine under Realm Java (its native core cannot load on the host JVM).
 * One in-memory store holds the app's own model objects, one list per class in insertion order.
 * Stored objects are "managed": queries hand back the stored instances themselves, so a setter
 * called on them changes the store. Fields are read by name through reflection. One write
 * transaction at a time (a lock held by the writing thread); a cancelled transaction restores
 * the rows that were inserted or deleted, not field values set on managed objects.
 */
final class RealmStore {
    static final RealmStore INSTANCE = new RealmStore();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private Map<Class<?>, List<Object>> beforeTransaction;
    volatile long version;
    private final Set<RealmResults<?>> listened = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    synchronized List<Object> rows(Class<?> clazz) {
        return new ArrayList<>(tables.getOrDefault(clazz, Collections.emptyList()));
    }

    synchronized boolean contains(Object row) {
        for (Object o : tables.getOrDefault(row.getClass(), Collections.emptyList())) {
            if (o == row) return true;
        }
        return false;
    }

    synchronized void remove(RealmObject row) {
        checkWrite();
        tables.getOrDefault(row.getClass(), new ArrayList<>()).removeIf(o -> o == row);
    }

    synchronized void removeAll(Class<?> clazz) {
        checkWrite();
        tables.remove(clazz);
    }

    private synchronized void add(RealmObject row) {
        row.realm$store = this;
        tables.computeIfAbsent(row.getClass(), c -> new ArrayList<>()).add(row);
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized void clear() {
        tables.clear();
        synchronized (listened) {
            listened.clear();
        }
    }

    synchronized void begin() {
        beforeTransaction = new HashMap<>();
        tables.forEach((c, rows) -> beforeTransaction.put(c, new ArrayList<>(rows)));
    }

    void end(boolean commit) {
        synchronized (this) {
            if (!commit) {
                tables.clear();
                tables.putAll(beforeTransaction);
            }
            beforeTransaction = null;
            version++;
        }
        if (commit) {
            List<RealmResults<?>> copy;
            synchronized (listened) {
                copy = new ArrayList<>(listened);
            }
            for (RealmResults<?> results : copy) results.onCommit();
        }
    }

    void listen(RealmResults<?> results, boolean on) {
        if (on) listened.add(results); else listened.remove(results);
    }

    /** Copies an unmanaged object (and the unmanaged objects it links) into the store. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E source, boolean update, Map<Object, Object> done) {
        checkWrite();
        if (source.realm$store == this) return source;
        if (done.containsKey(source)) return (E) done.get(source);
        Field pk = primaryKey(source.getClass());
        E target = pk == null ? null : (E) find(source.getClass(), pk, get(pk, source));
        if (target != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(pk, source));
        }
        boolean isNew = target == null;
        if (isNew) target = (E) newInstance(source.getClass());
        done.put(source, target);
        for (Field f : fields(source.getClass())) {
            Object value = get(f, source);
            set(f, target, value instanceof RealmObject ? copy((RealmObject) value, update, done) : value);
        }
        if (isNew) add(target);
        return target;
    }

    /** An unmanaged copy of a stored object; linked objects are copied too. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E detach(E source, Map<Object, Object> done) {
        if (done.containsKey(source)) return (E) done.get(source);
        E target = (E) newInstance(source.getClass());
        done.put(source, target);
        for (Field f : fields(source.getClass())) {
            Object value = get(f, source);
            set(f, target, value instanceof RealmObject ? detach((RealmObject) value, done) : value);
        }
        return target;
    }

    synchronized <E extends RealmObject> E create(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        Field pk = primaryKey(clazz);
        if ((pk == null) != (primaryKeyValue == null)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + (pk == null
                    ? " has no primary key." : " has a primary key, use createObject(Class, Object)."));
        }
        if (pk != null && find(clazz, pk, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        if (pk != null) set(pk, object, primaryKeyValue);
        for (Field f : fields(clazz)) set(f, object, get(f, object));
        add(object);
        return object;
    }

    private Object find(Class<?> clazz, Field pk, Object value) {
        for (Object o : tables.getOrDefault(clazz, Collections.emptyList())) {
            if (RealmQuery.compare(get(pk, o), value) == 0) return o;
        }
        return null;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    /** The persisted fields of a model class: its own and its superclasses' below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        });
    }

    /** Resolves a field path such as "associatedQid.qid", link by link. */
    static List<Field> path(Class<?> clazz, String path) {
        List<Field> chain = new ArrayList<>();
        for (String name : path.split("\\.")) {
            Field found = null;
            for (Field f : fields(clazz)) {
                if (f.getName().equals(name)) found = f;
            }
            if (found == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
            }
            chain.add(found);
            clazz = found.getType();
        }
        return chain;
    }

    /** Follows a resolved path; a null link reads as null. */
    static Object read(Object row, List<Field> chain) {
        Object value = row;
        for (Field f : chain) {
            if (value == null) return null;
            value = get(f, value);
        }
        return value;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field; numbers are narrowed to the field's type, and a null in a @Required String
     * or Date field becomes that column's default ("" or the epoch), as in a new Realm row. */
    private static void set(Field f, Object o, Object value) {
        Class<?> t = f.getType();
        if (value == null && f.isAnnotationPresent(Required.class)) {
            value = t == String.class ? "" : t == Date.class ? new Date(0) : null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) value = n.intValue();
            else if (t == long.class || t == Long.class) value = n.longValue();
        }
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
