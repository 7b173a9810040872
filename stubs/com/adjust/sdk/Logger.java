// Stand-in for the Adjust SDK's Logger (not served as a jar): only the members this app calls.
package com.adjust.sdk;

import android.util.Log;

public final class Logger {

    /** error. */
    public void e(String message) {
        Log.e("Adjust", message);
    }
}
