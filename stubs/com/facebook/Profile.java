// Stand-in for the Facebook SDK's Profile (not served as a jar): only the members this app calls,
// with the real getters for the login screen.
package com.facebook;

/**
 * The signed-in user's public profile.
 */
public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        // Kept in memory only; the SDK also caches the profile.
        current = profile;
    }

    public String getName() {
        return name;
    }
}
