// Stand-in for Google Play services' InstanceID (not served as a jar): only the members this app
// calls. Tokens are made up locally: one random token per sender and scope, kept in preferences
// until deleted or refreshed.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class a_2 {
    private static a_2 instance;

    private final SharedPreferences store;

    private a_2(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE);
    }

    /** getInstance. */
    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    /** getToken: the same token until it is deleted or refreshed. */
    public synchronized String b(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString(key, token).apply();
        }
        return token;
    }

    /** deleteToken. */
    public synchronized void a(String authorizedEntity, String scope) throws IOException {
        store.edit().remove(authorizedEntity + "|" + scope).apply();
    }

    /** A token refresh drops every token, so the next getToken makes a new one. */
    synchronized void deleteAllTokens() {
        store.edit().clear().apply();
    }
}
