// Stand-in for Realm's Sort: only the members this app calls.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
