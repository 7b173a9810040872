// Stand-in for the Adjust SDK's Adjust class (not served as a jar): only the members this app calls.
package com.adjust.sdk;

public final class k {
    private static p defaultInstance;

    private k() {
    }

    /** getDefaultInstance. */
    public static synchronized p a() {
        if (defaultInstance == null) {
            defaultInstance = new p();
        }
        return defaultInstance;
    }
}
