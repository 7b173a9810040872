// Stand-in for Realm's RealmConfiguration (Realm ships as an aar with a native library): only the
// members this app calls. Each built configuration owns one in-memory store.
package io.realm;

import android.content.Context;

public final class RealmConfiguration {

    final InMemoryStore store = new InMemoryStore();

    private RealmConfiguration() {
    }

    /**
     * The store lives in memory and is made at the app's one schema, so there is never a file to
     * migrate or to delete: the migration settings are accepted and have nothing to act on.
     */
    public static class Builder {

        public Builder(Context context) {
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
