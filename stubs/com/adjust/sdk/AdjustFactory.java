// Stand-in for the Adjust SDK's AdjustFactory (not served as a jar): only the members this app calls.
package com.adjust.sdk;

public final class AdjustFactory {
    private static final Logger logger = new Logger();

    private AdjustFactory() {
    }

    public static Logger getLogger() {
        return logger;
    }
}
