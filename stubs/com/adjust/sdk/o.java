// Stand-in for the Adjust SDK's AdjustFactory (not served as a jar): only the members this app calls.
package com.adjust.sdk;

public final class o {
    private static final Logger logger = new Logger();

    private o() {
    }

    /** getLogger. */
    public static Logger a() {
        return logger;
    }
}
