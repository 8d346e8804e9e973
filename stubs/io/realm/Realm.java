package io.realm;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for Realm Java's io.realm.Realm (its native core cannot load on the host JVM). Each
 * thread gets one reference-counted instance over the single in-memory store (RealmStore); the
 * members are those the app calls: configuration, queries, write transactions, inserts, deletes,
 * unmanaged copies and the schema's primary keys.
 */
public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();

    private final RealmConfiguration configuration;
    final RealmStore store = RealmStore.INSTANCE;
    private int references = 1;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The database lives in the app's data, so another app (a new process, or a new test)
        // starts from an empty one.
        if (applicationContext != app) {
            RealmStore.INSTANCE.clear();
        }
        applicationContext = app;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** The store lives in memory, so there is no file to compact. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    public static Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = INSTANCES.get();
        if (realm == null || realm.references == 0 || realm.configuration != defaultConfiguration) {
            realm = new Realm(defaultConfiguration);
            INSTANCES.set(realm);
        } else {
            realm.references++;
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public RealmSchema getSchema() {
        checkOpen();
        return new RealmSchema();
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    public void commitTransaction() {
        endTransaction(true);
    }

    public void cancelTransaction() {
        endTransaction(false);
    }

    private void endTransaction(boolean commit) {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed or cancelled outside of a write transaction.");
        }
        inTransaction = false;
        try {
            store.end(commit);
        } finally {
            store.writeLock.unlock();
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (!configuration.allowWritesOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Unmanaged copies of the given objects (and of the objects they link), usable after close. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) copies.add(store.detach(object, done));
        return copies;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return store.create(clazz, null);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue);
    }

    /** Stores a copy; the object passed in stays unmanaged. A taken primary key throws. */
    public void insert(RealmObject object) {
        store.copy(object, false, new IdentityHashMap<>());
    }

    /** Stores a copy, or updates the stored object with the same primary key in place. */
    public void insertOrUpdate(RealmObject object) {
        store.copy(object, true, new IdentityHashMap<>());
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.removeAll(clazz);
    }

    /** Drops one reference; the last one closes the instance and cancels an open transaction. */
    @Override
    public void close() {
        if (references > 0 && --references == 0) {
            if (inTransaction) {
                cancelTransaction();
            }
            if (INSTANCES.get() == this) {
                INSTANCES.remove();
            }
        }
    }

    public boolean isClosed() {
        return references == 0;
    }

    private void checkOpen() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
