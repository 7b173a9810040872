// Stand-in for the HockeyApp SDK's UpdateManager (not served as a jar): only the members this app
// calls.
package net.hockeyapp.android;

public final class UpdateManager {

    private UpdateManager() {
    }

    /**
     * Drops the update check that register started. This app never registers one, so
     * there is nothing to drop.
     */
    public static void unregister() {
    }
}
