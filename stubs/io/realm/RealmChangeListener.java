// Stand-in for Realm's RealmChangeListener (0.88-era, no argument): only the members this app calls.
package io.realm;

/**
 * Called after each committed write transaction.
 */
public interface RealmChangeListener {

    void onChange();
}
