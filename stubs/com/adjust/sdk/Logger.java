// Stand-in for the Adjust SDK's Logger (not served as a jar): only the members this app calls.
package com.adjust.sdk;

import android.util.Log;

public final class Logger {

    public void error(String message) {
        Log.e("Adjust", message);
    }
}
