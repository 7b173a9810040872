package io.melmetix.dsfm.util;

import io.realm.RealmMigration;

/**
 * Migration of the default Realm configuration. The models have had one schema so far, so there
 * is no step to run yet; a change to a model class adds its step here.
 */
public class SchemaMigration implements RealmMigration {

    /**
     * Holds no state; every instance behaves the same.
     */
    public SchemaMigration() {}
}
