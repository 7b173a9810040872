// Stand-in for AdColony (not served as a jar): only the members this app calls. Availability comes
// from system property adcolony.available (default true); no zones are configured, so listeners hear
// a null zone id.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the availability listeners and tells them whether an ad is available when they are added
 * and whenever an activity resumes AdColony. Listeners are called later on the main thread.
 */
public final class AdColony {
    private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<>();

    private AdColony() {
    }

    static boolean isAvailable() {
        return Boolean.parseBoolean(System.getProperty("adcolony.available", "true"));
    }

    public static synchronized void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        listeners.add(listener);
        notifyAvailability(listener);
    }

    public static synchronized void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        listeners.remove(listener);
    }

    public static synchronized void resume(Activity activity) {
        for (AdColonyAdAvailabilityListener listener : listeners) {
            notifyAvailability(listener);
        }
    }

    /** Nothing plays in the background here, so there is nothing to pause. */
    public static void pause() {
    }

    private static void notifyAvailability(AdColonyAdAvailabilityListener listener) {
        boolean available = isAvailable();
        new Handler(Looper.getMainLooper()).post(() -> {
            // A listener removed in the meantime hears nothing.
            synchronized (AdColony.class) {
                if (!listeners.contains(listener)) {
                    return;
                }
            }
            listener.onAdColonyAdAvailabilityChange(available, null);
        });
    }
}
