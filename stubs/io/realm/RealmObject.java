// Stand-in for Realm's RealmObject (Realm ships as an aar with a native library and a bytecode
// transformer): only the members this app calls. The object itself is what the store holds.
package io.realm;

/**
 * Base of the stored models. An object is managed from the time a Realm stores it until it is
 * removed or the Realm's data is deleted.
 */
public abstract class RealmObject {

    /** The store that holds this object; null while it is not (or no longer) managed. */
    transient InMemoryStore store;

    public final boolean isValid() {
        return store != null;
    }

    public final void removeFromRealm() {
        // An object that is not managed is skipped in this stub, unlike Realm, which throws
        // IllegalStateException.
        if (store != null) {
            store.remove(this);
        }
    }
}
