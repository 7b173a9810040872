package io.melmetix.dsfm.util;

import android.content.SharedPreferences;

/**
 * Editor of a SecurePreferences: encrypts each key and value it is given. Its methods chain, as
 * SharedPreferences.Editor's do, and nothing is written before apply().
 */
public class SecurePreferencesEditor {
    private final SecurePreferences mPreferences;
    private final SharedPreferences.Editor mEditor;

    SecurePreferencesEditor(SecurePreferences preferences, SharedPreferences.Editor editor) {
        mPreferences = preferences;
        mEditor = editor;
    }

    public SecurePreferencesEditor putString(String key, String value) {
        // The key is hashed the same way getString looks it up, so the value is found again.
        mEditor.putString(mPreferences.hashKey(key), mPreferences.encrypt(value));
        return this;
    }

    public SecurePreferencesEditor putLong(String key, long value) {
        // Stored as decimal text, which getLong parses back.
        return putString(key, Long.toString(value));
    }

    public SecurePreferencesEditor remove(String key) {
        mEditor.remove(mPreferences.hashKey(key));
        return this;
    }

    public SecurePreferencesEditor clear() {
        // Empties the whole preferences file on apply, including entries not written through this
        // class.
        mEditor.clear();
        return this;
    }

    public void apply() {
        // Updates memory at once and writes to disk in the background.
        mEditor.apply();
    }
}
