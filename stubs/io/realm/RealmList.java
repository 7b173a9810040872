// Stand-in for Realm's RealmList (Realm ships as an aar with a native library): only the members
// this app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A to-many link of a model: a list of the linked objects themselves.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
        changed();
    }

    @Override
    public E set(int location, E object) {
        E previous = items.set(location, object);
        changed();
        return previous;
    }

    @Override
    public E remove(int location) {
        E removed = items.remove(location);
        changed();
        return removed;
    }

    /** The first object, or null if the list is empty. */
    public E first() {
        // An empty list gives null in this stub, unlike Realm, whose first() throws
        // IndexOutOfBoundsException.
        return items.isEmpty() ? null : items.get(0);
    }

    /** A query over the objects in this list when it runs. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<>(items));
    }

    void setItems(List<E> objects) {
        items.clear();
        items.addAll(objects);
        changed();
    }

    private void changed() {
        modCount++;
        InMemoryStore.CHANGES.incrementAndGet();
    }
}
