// Stand-in for Realm's RealmResults (Realm ships as an aar with a native library): only the
// members this app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The matches of a query, kept live: read after any change to the data, the query runs again.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long version;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private synchronized List<E> rows() {
        long current = InMemoryStore.CHANGES.get();
        if (rows == null || version != current) {
            rows = query.run(sortField, sortOrder);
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

    /** The first result, or null if there is none. */
    public E first() {
        List<E> current = rows();
        // Empty results give null in this stub, unlike Realm, whose first() throws
        // ArrayIndexOutOfBoundsException.
        return current.isEmpty() ? null : current.get(0);
    }

    /** A query over these results as they are when it runs. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, () -> new ArrayList<>(rows()));
    }

    /**
     * Called after each commit, on this thread, until the Realm these results came from is
     * closed.
     */
    public void addChangeListener(RealmChangeListener listener) {
        if (query.realm != null) {
            query.realm.addChangeListener(listener);
        }
    }
}
