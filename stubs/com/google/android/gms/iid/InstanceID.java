// Stand-in for Google Play services' InstanceID (not served as a jar): only the members this app
// calls. Tokens are made up locally: one random token per sender and scope, kept in preferences
// until deleted or refreshed.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {
    private static InstanceID instance;

    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getApplicationContext());
        }
        return instance;
    }

    /** The same token until it is deleted or refreshed. */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        // Works offline and on any thread; the library's getToken makes a blocking network call.
        String key = authorizedEntity + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString(key, token).apply();
        }
        return token;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        store.edit().remove(authorizedEntity + "|" + scope).apply();
    }

    /** A token refresh drops every token, so the next getToken makes a new one. */
    synchronized void deleteAllTokens() {
        store.edit().clear().apply();
    }
}
