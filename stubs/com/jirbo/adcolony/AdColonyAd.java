// Stand-in for AdColony's AdColonyAd (not served as a jar): only the members this app calls.
package com.jirbo.adcolony;

public abstract class AdColonyAd {
    boolean shown;

    /** Whether the ad was shown to its end. */
    public boolean shown() {
        return shown;
    }
}
