// Stand-in for Realm (io.realm.Realm, 0.88-era API; Realm ships as an aar with a native library and
// a bytecode transformer): only the members this app calls, over an in-memory store.
package io.realm;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * A thread's handle on the default configuration's store. Opening it again on the same thread
 * gives the same instance, and it stays open until each open has been closed.
 */
public final class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;

    final InMemoryStore store;
    final Thread thread = Thread.currentThread();
    int referenceCount;

    Realm(InMemoryStore store) {
        this.store = store;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new NullPointerException(
                    "No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return configuration.store.open();
    }

    // ////////////////
    // transactions
    // ////////////////

    /** Waits for any write transaction of another thread to end. */
    public void beginTransaction() {
        store.begin();
    }

    /** Makes the writes visible to queries and then calls the change listeners. */
    public void commitTransaction() {
        store.commit();
    }

    /** Undoes every write since beginTransaction. */
    public void cancelTransaction() {
        store.cancel();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw new RealmException("Error during transaction.", e);
        } catch (Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    // ////////////////
    // writes
    // ////////////////

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return store.create(clazz);
    }

    /**
     * Stores the object and the objects it links to. An object whose id is already stored is
     * copied into the stored one, which is returned.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.copyOrUpdate(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.copyOrUpdate(object));
        }
        return stored;
    }

    public void deleteAll() {
        store.deleteAll();
    }

    // ////////////////
    // reads
    // ////////////////

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, () -> store.all(clazz));
    }

    // ////////////////
    // listeners
    // ////////////////

    public void addChangeListener(RealmChangeListener listener) {
        store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener listener) {
        store.removeListener(this, listener);
    }

    /** Objects already read stay readable after the last close. */
    @Override
    public void close() {
        store.close(this);
    }

    public interface Transaction {

        void execute(Realm realm);
    }
}
