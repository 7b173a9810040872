// Stand-in for Realm's RealmQuery (Realm ships as an aar with a native library): only the members
// this app calls. Field names may follow links, e.g. "creator.id".
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions over the objects of a class, of a RealmList or of RealmResults; every condition must
 * hold. The find methods run it: findFirst and count at once, findAll* as live RealmResults.
 */
public class RealmQuery<E extends RealmObject> {

    /** The Realm the query came from; null for a query on a RealmList. */
    final Realm realm;
    private final Supplier<List<E>> source;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Supplier<List<E>> source) {
        this.realm = realm;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(object -> Objects.equals(InMemoryStore.valueAt(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(object -> isEqual(InMemoryStore.valueAt(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(object -> Objects.equals(InMemoryStore.valueAt(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        conditions.add(object -> !isEqual(InMemoryStore.valueAt(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        conditions.add(object -> {
            Object fieldValue = InMemoryStore.valueAt(object, fieldName);
            return fieldValue != null && InMemoryStore.compare(fieldValue, value) > 0;
        });
        return this;
    }

    private static boolean isEqual(Object fieldValue, Long value) {
        return fieldValue == null || value == null
                ? fieldValue == value
                : InMemoryStore.compare(fieldValue, value) == 0;
    }

    // ////////////////
    // results
    // ////////////////

    /** The first match in stored order, or null. */
    public E findFirst() {
        List<E> matches = run(null, Sort.ASCENDING);
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return new RealmResults<>(this, fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(this, fieldName, sortOrder);
    }

    public long count() {
        return run(null, Sort.ASCENDING).size();
    }

    /** The smallest value of the field among the matches, or null if nothing matches. */
    public Number min(String fieldName) {
        Object min = null;
        for (E object : run(null, Sort.ASCENDING)) {
            Object value = InMemoryStore.valueAt(object, fieldName);
            if (value != null && (min == null || InMemoryStore.compare(value, min) < 0)) {
                min = value;
            }
        }
        return (Number) min;
    }

    /** The current matches, sorted by the field if one is given (stable for equal values). */
    List<E> run(String sortField, Sort sortOrder) {
        List<E> matches = new ArrayList<>();
        for (E object : source.get()) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                matches.add(object);
            }
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> InMemoryStore.compare(
                    InMemoryStore.valueAt(a, sortField), InMemoryStore.valueAt(b, sortField));
            matches.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return matches;
    }
}
