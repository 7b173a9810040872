// Stand-in for the Facebook SDK's FacebookSdk (not served as a jar): only the members this app calls.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the application context and loads the access token that an earlier sign-in left in the
 * cache, as the SDK does when it starts.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext != null) {
            return;
        }
        applicationContext = context.getApplicationContext();
        AccessToken.loadCached();
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    static SharedPreferences getCache() {
        Context context = getApplicationContext();
        // Null before sdkInitialize; the uninitialized SDK throws instead.
        return context == null ? null : context.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
    }
}
