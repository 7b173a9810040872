// Stand-in for the Facebook SDK's AccessToken (not served as a jar): only the members this app calls.
package com.facebook;

import android.content.SharedPreferences;

/**
 * A signed-in user's token. The current token is kept in memory and in the SDK's cache, so a later
 * start finds it again.
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    /**
     * Holds no expiry or permissions, unlike the SDK's token.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Null signs out. */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
        SharedPreferences cache = FacebookSdk.getCache();
        if (cache != null) {
            if (accessToken == null) {
                cache.edit().clear().apply();
            } else {
                cache.edit().putString("token", accessToken.token).putString("user_id", accessToken.userId).apply();
            }
        }
    }

    static synchronized void loadCached() {
        SharedPreferences cache = FacebookSdk.getCache();
        if (current == null && cache != null && cache.contains("token")) {
            current = new AccessToken(cache.getString("token", null), cache.getString("user_id", null));
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
