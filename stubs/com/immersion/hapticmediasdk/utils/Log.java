// Stand-in for the Immersion haptic media SDK's Log (not served as a jar): only the members the app's
// haptic playback code calls.
package com.immersion.hapticmediasdk.utils;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
