// Stand-in for Realm's RealmMigration: only the members this app calls. The in-memory store is
// always created at the configured schema, so no migration step is ever run on it.
package io.realm;

public interface RealmMigration {
}
