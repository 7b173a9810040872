// Stand-in for Realm's RealmConfiguration (Realm ships as an aar with a native library): only the
// members this app calls. A configuration names the app's default Realm file; its in-memory store
// lasts as long as the process, as the file would outlast the Application.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RealmConfiguration {

    private static final Map<String, InMemoryStore> STORES = new ConcurrentHashMap<>();

    final InMemoryStore store;

    private RealmConfiguration(String path) {
        store = STORES.computeIfAbsent(path, p -> new InMemoryStore());
    }

    /**
     * The store lives in memory and is made at the app's one schema, so there is never a file to
     * migrate or to delete: the migration settings are accepted and have nothing to act on.
     */
    public static class Builder {

        private final String path;

        public Builder(Context context) {
            path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(path);
        }
    }
}
