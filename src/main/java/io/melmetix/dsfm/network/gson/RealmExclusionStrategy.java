/*
 * Keeps Gson away from fields declared on RealmObject itself, while fields declared on subclasses
 * such as Word are still read and written; no class is skipped.
 */
package io.melmetix.dsfm.network.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

final class RealmExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getDeclaringClass().equals(RealmObject.class);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
