package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * Stand-in for Realm Java's io.realm.RealmQuery: conditions on fields named as in the model
 * classes, also through links ("associatedQid.qid"), all of which must hold; then sort and
 * distinct in the order given. Field names are checked when a condition is added.
 */
public class RealmQuery<E> {
    private final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<UnaryOperator<List<E>>> ordering = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        List<Field> chain = RealmStore.path(clazz, fieldName);
        conditions.add(row -> test.test(RealmStore.read(row, chain)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    /**
     * Case.INSENSITIVE here folds any Unicode letter, with equalsIgnoreCase here and toLowerCase
     * in contains below. Realm Java's case-insensitive matching works only for Latin-1 characters.
     */
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, v -> value == null ? v == null : v != null
                && (casing == Case.SENSITIVE ? value.equals(v) : value.equalsIgnoreCase((String) v)));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> compare(v, value) != 0);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(fieldName, v -> anyEqual(v, values));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(fieldName, v -> anyEqual(v, values));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v != null && (casing == Case.SENSITIVE ? ((String) v).contains(value)
                : ((String) v).toLowerCase().contains(value.toLowerCase())));
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, Objects::nonNull);
    }

    /** Keeps the first object for each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        List<Field> chain = RealmStore.path(clazz, fieldName);
        ordering.add(rows -> {
            List<E> kept = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (E row : rows) {
                Object value = RealmStore.read(row, chain);
                if (!anyEqual(value, seen.toArray())) {
                    seen.add(value);
                    kept.add(row);
                }
            }
            return kept;
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /**
     * The two arrays' lengths are not compared. A shorter sortOrders throws
     * ArrayIndexOutOfBoundsException, and extra orders are ignored. Realm Java throws
     * IllegalArgumentException when the counts of fields and sort orders do not match.
     */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<Object> comparator = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            List<Field> chain = RealmStore.path(clazz, fieldNames[i]);
            Comparator<Object> byField = (a, b) -> compare(RealmStore.read(a, chain), RealmStore.read(b, chain));
            comparator = comparator.thenComparing(sortOrders[i] == Sort.ASCENDING ? byField : byField.reversed());
        }
        Comparator<Object> finalComparator = comparator;
        ordering.add(rows -> {
            rows.sort(finalComparator);
            return rows;
        });
        return this;
    }

    /** Old Realm's sorted findAll, used by the legacy NasEntryDbManager. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return sort(fieldNames, sortOrders).findAll();
    }

    /** The largest value of a number or date field (Long or Double), or null with no values. */
    public Number max(String fieldName) {
        // Date fields are accepted here and give their time in milliseconds. Realm Java's max
        // takes only number fields, throws IllegalArgumentException for a date field, and has
        // maximumDate for dates.
        List<Field> chain = RealmStore.path(clazz, fieldName);
        Object max = null;
        for (E row : evaluate()) {
            Object value = RealmStore.read(row, chain);
            if (value != null && (max == null || compare(value, max) > 0)) max = value;
        }
        if (max instanceof Date) return ((Date) max).getTime();
        if (max == null) return null;
        return isIntegral(max) ? (Number) Long.valueOf(((Number) max).longValue()) : Double.valueOf(((Number) max).doubleValue());
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, false);
    }

    /** Loaded on the calling thread's looper; listeners are called once the rows are there. */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(realm, this, true);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (Object row : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(row))) rows.add(clazz.cast(row));
        }
        for (UnaryOperator<List<E>> step : ordering) rows = step.apply(rows);
        return rows;
    }

    private static boolean anyEqual(Object value, Object[] values) {
        for (Object candidate : values) {
            if (candidate instanceof Number ? compare(value, candidate) == 0 : Objects.equals(value, candidate)) return true;
        }
        return false;
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /** Realm's ordering: null first, numbers by value, dates by time, strings ignoring case first. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Date) a = ((Date) a).getTime();
        if (b instanceof Date) b = ((Date) b).getTime();
        if (a instanceof Number && b instanceof Number) {
            return isIntegral(a) && isIntegral(b) ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
