/*
 * Checks that SecurePreferences writes keys and values into the SharedPreferences file it wraps
 * without their plain text, and that it reads back strings and longs, honours remove and clear,
 * and gives defaults for absent keys. Both tests use the same file name. The second test begins by
 * expecting empty reads, which relies on Robolectric giving each test a fresh application and
 * storage.
 */
package io.melmetix.dsfm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * SecurePreferences keeps keys and values out of plain text and reads back what it stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePreferencesTest {
    private static final String FILE = "test.Session";
    /**
     * Both keys contain "Session", the word the raw check looks for in every stored key.
     */
    private static final String TOKEN_KEY = "test.Session.AuthToken";
    private static final String USER_KEY = "test.Session.UserID";
    // '-' is outside the Base64 alphabet, so it can only appear in stored text if stored plainly.
    private static final String TOKEN = "token-value-123";
    /**
     * A long large enough that its decimal text is easy to spot if it were written plainly.
     */
    private static final long USER_ID = 9876543210123L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesNothingInPlainText() {
        SecurePreferences preferences = SecurePreferences.create(context, FILE, "secret");
        preferences.edit().putString(TOKEN_KEY, TOKEN).putLong(USER_KEY, USER_ID).apply();

        // Reads the underlying file directly, without SecurePreferences, to see what was actually
        // written.
        Map<String, ?> raw = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getAll();
        // One raw entry for each pair put, so nothing else is written alongside them.
        assertEquals(2, raw.size());
        for (Map.Entry<String, ?> entry : raw.entrySet()) {
            assertFalse(entry.getKey().contains("Session"));
            // The cast expects every stored value, the long included, to be written as a string.
            String value = (String) entry.getValue();
            assertFalse(value.contains(TOKEN));
            assertFalse(value.contains(String.valueOf(USER_ID)));
        }
    }

    @Test
    public void readsBackWhatItStored() {
        SecurePreferences preferences = SecurePreferences.create(context, FILE, "secret");
        assertNull(preferences.getString(TOKEN_KEY, null));
        // An absent key gives back the default passed in.
        assertEquals(-1, preferences.getLong(USER_KEY, -1));

        preferences.edit().putString(TOKEN_KEY, TOKEN).putLong(USER_KEY, USER_ID).apply();
        assertEquals(TOKEN, preferences.getString(TOKEN_KEY, null));
        assertEquals(USER_ID, preferences.getLong(USER_KEY, -1));

        // Another instance with the same secret reads the same values; another secret reads none.
        assertEquals(TOKEN, SecurePreferences.create(context, FILE, "secret").getString(TOKEN_KEY, null));
        // A different secret reads the entry as absent and gets the null default rather than an
        // exception.
        assertNull(SecurePreferences.create(context, FILE, "other").getString(TOKEN_KEY, null));

        preferences.edit().remove(TOKEN_KEY).apply();
        assertNull(preferences.getString(TOKEN_KEY, null));
        // Removing one key leaves the other readable.
        assertEquals(USER_ID, preferences.getLong(USER_KEY, -1));

        preferences.edit().clear().apply();
        assertEquals(-1, preferences.getLong(USER_KEY, -1));
        // clear empties the underlying file as well, not only what is seen through this wrapper.
        assertTrue(context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
