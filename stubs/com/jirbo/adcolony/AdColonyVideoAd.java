// Stand-in for AdColony's AdColonyVideoAd (not served as a jar): only the members this app calls.
// Ads can't be fetched here: system property adcolony.available (default true) says whether one is
// available, and adcolony.finish (default true; false = the attempt ends without the ad shown)
// whether showing it succeeds.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public final class AdColonyVideoAd extends AdColonyAd {
    private final String zoneId;
    private AdColonyAdListener listener;

    public AdColonyVideoAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Plays the ad: the listener hears that it started and then that the attempt finished, each
     * later on the main thread. An ad that can't be shown only finishes, with shown() false.
     */
    public void show() {
        Handler handler = new Handler(Looper.getMainLooper());
        boolean plays = AdColony.isAvailable() && Boolean.parseBoolean(System.getProperty("adcolony.finish", "true"));
        if (plays && listener != null) {
            handler.post(() -> listener.onAdColonyAdStarted(this));
        }
        handler.post(() -> {
            shown = plays;
            if (listener != null) {
                listener.onAdColonyAdAttemptFinished(this);
            }
        });
    }
}
