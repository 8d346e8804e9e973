package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm Java's io.realm.RealmResults: the live result of a query. It runs the query
 * again once a transaction has ended, so it follows later writes; iteration goes over a snapshot,
 * so deleting while iterating is safe. Change listeners are called on the registering thread's
 * looper after a commit that changed the rows or their fields (or once when an async query has
 * loaded).
 */
public class RealmResults<E> extends AbstractList<E> implements RealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows = Collections.emptyList();
    private long version = -1;
    private boolean loaded;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private List<Object> lastSeen;

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        loaded = !async;
        if (async) {
            myHandler().post(() -> {
                loaded = true;
                lastSeen = fingerprint(rows());
                notifyListeners();
            });
        }
    }

    private synchronized List<E> rows() {
        long current = realm.store.version;
        if (loaded && current != version) {
            rows = query.evaluate();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(rows());
        for (E row : deleted) ((RealmObject) row).deleteFromRealm();
        return !deleted.isEmpty();
    }

    /** The mean of a number field over the rows; 0 when there are none. */
    public double average(String fieldName) {
        List<E> current = rows();
        List<Field> chain = RealmStore.path(query.clazz, fieldName);
        double sum = 0;
        for (E row : current) sum += ((Number) RealmStore.read(row, chain)).doubleValue();
        return current.isEmpty() ? 0 : sum / current.size();
    }

    public E first(E defaultValue) {
        return rows().isEmpty() ? defaultValue : rows().get(0);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        handler = myHandler();
        if (listeners.isEmpty()) {
            lastSeen = fingerprint(rows());
        }
        listeners.add(listener);
        realm.store.listen(this, true);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) realm.store.listen(this, false);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.listen(this, false);
    }

    /** Called by the store after each commit. */
    void onCommit() {
        List<Object> seen = fingerprint(rows());
        if (loaded && !seen.equals(lastSeen)) {
            lastSeen = seen;
            handler.post(this::notifyListeners);
        }
    }

    private void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) listener.onChange(this);
    }

    /** The rows with every field value, and the field values of the objects they link to. */
    private static List<Object> fingerprint(List<?> rows) {
        List<Object> values = new ArrayList<>();
        for (Object row : rows) {
            values.add(row);
            for (Field f : RealmStore.fields(row.getClass())) {
                Object value = RealmStore.get(f, row);
                values.add(value);
                if (value instanceof RealmObject) {
                    for (Field linked : RealmStore.fields(value.getClass())) values.add(RealmStore.get(linked, value));
                }
            }
        }
        return values;
    }

    private static Handler myHandler() {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        return new Handler(Looper.myLooper());
    }
}
